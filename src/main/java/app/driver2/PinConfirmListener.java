/*
 * Click handler for a PIN dialog. It trims the entered text and accepts it only as exactly four
 * ASCII digits; otherwise it shows "Son 4 cifras." and returns. A valid PIN disables the confirm
 * button, shows a checking message and starts PinVerifyCoroutine in the activity's scope. The
 * coroutine receives the PIN, the captured dialog views, the driver id and the flag holder.
 */
package app.driver2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melsalix.chofer.MainActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PinConfirmListener implements View.OnClickListener {

    public final EditText pinField;
    public final TextView statusText;
    public final Button confirmButton;
    public final MainActivity activity;
    public final String driverId;
    public final Ref.BooleanRef callback;
    public final AlertDialog dialog;

    public PinConfirmListener(EditText pinField, TextView statusText, Button confirmButton,
            MainActivity activity, String driverId, Ref.BooleanRef callback, AlertDialog dialog) {
        this.pinField = pinField;
        this.statusText = statusText;
        this.confirmButton = confirmButton;
        this.activity = activity;
        this.driverId = driverId;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        EditText pinField = this.pinField;
        TextView statusText = this.statusText;
        Button confirmButton = this.confirmButton;
        MainActivity activity = this.activity;
        String driverId = this.driverId;
        Ref.BooleanRef callback = this.callback;
        AlertDialog dialog = this.dialog;
        boolean inForeground = MainActivity.inForeground;
        String text = StringsKt.trim(pinField.getText().toString()).toString();
        Intrinsics.checkNotNullParameter(text, "c");
        // The length check runs first, so "123" and "12345" fail here and the loop below only sees
        // four characters; for example "12a4" fails at 'a'.
        if (text.length() != 4) {
            statusText.setText("Son 4 cifras.");
            return;
        }
        // Every character must be a digit.
        for (int index = 0; index < text.length(); index++) {
            char ch = text.charAt(index);
            // ':' is the character after '9', so only '0' through '9' pass and other Unicode
            // digits are rejected.
            if ('0' > ch || ch >= ':') {
                statusText.setText("Son 4 cifras.");
                return;
            }
        }
        // Disabling the button first means a second click cannot launch another check; nothing in
        // this method enables it again.
        confirmButton.setEnabled(false);
        statusText.setText("Comprobando\u2026");
        // With the default start the coroutine is scheduled right away on the scope's dispatcher,
        // and onClick returns without waiting for it.
        BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PinVerifyCoroutine(activity, driverId, text, callback, confirmButton,
                        dialog, statusText, pinField, null));
    }
}
