/*
 * Handles a button press in a dialog that holds a reason text field. Both modes trim the field's
 * text before using it. The pressed button's index does not affect what happens.
 */
package app.driver2;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.melsalix.chofer.MainActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Mode 0 submits the reason through the activity. Mode 1 passes the text to `transferSettingSaver`
 * instead.
 */
public final class ReasonDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                EditText input = this.input;
                MainActivity activity = this.activity;
                boolean z = MainActivity.inForeground;
                // Trimming means input made only of spaces counts as empty.
                String reason = StringsKt.trim(input.getText().toString()).toString();
                // An empty reason shows a short toast asking for it and returns without calling
                // submitReason.
                if (reason.length() == 0) {
                    Toast.makeText(activity, "Escribe el motivo", 0).show();
                    return;
                } else {
                    activity.submitReason(reason);
                    return;
                }
            default:
                EditText input2 = this.input;
                MainActivity activity2 = this.activity;
                boolean z2 = MainActivity.inForeground;
                // Unlike mode 0, there is no empty check here, so a blank field passes an empty
                // string on to transferSettingSaver.
                String reason2 = StringsKt.trim(input2.getText().toString()).toString();
                // The save runs as a coroutine launched on the activity's scope with default
                // start, so onClick returns without waiting for it to finish.
                BuildersKt.launch(activity2.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> TransferSettingSaverKt.transferSettingSaver(activity2, reason2, c));
                return;
        }
    }

    /**
     * mode picks the branch in onClick. 0 submits the reason, and any other value saves it through
     * transferSettingSaver.
     */
    public ReasonDialogClickListener(EditText editText, MainActivity mainActivity, int i) {
        this.mode = i;
        this.input = editText;
        this.activity = mainActivity;
    }

    public final EditText input;
    public final int mode;
    public final MainActivity activity;
}
