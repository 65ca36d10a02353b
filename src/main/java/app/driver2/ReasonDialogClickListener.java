package app.driver2;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.melsalix.chofer.MainActivity;

/**
 * Mode 0 submits the reason through the activity. Mode 1 passes the text to `TransferSettingSaver`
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
                String reason = m1.h_2.g0(input.getText().toString()).toString();
                // In mode 0 an empty reason only shows a short toast and submits nothing.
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
                String reason2 = m1.h_2.g0(input2.getText().toString()).toString();
                // Mode 1 has no emptiness check, so an empty text is passed on as is.
                n1.s_2.k(activity2.a_3, new TransferSettingSaver(null, activity2, reason2));
                return;
        }
    }

    public ReasonDialogClickListener(EditText editText, MainActivity mainActivity, int i) {
        this.mode = i;
        this.input = editText;
        this.activity = mainActivity;
    }

    public final EditText input;
    public final int mode;
    public final MainActivity activity;
}
