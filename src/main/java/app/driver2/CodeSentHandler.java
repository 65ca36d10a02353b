/*
 * Listens to a flow of sent-message confirmations and resets the send dialog when the confirmation
 * for the current message arrives. A match also needs the dialog to be showing and the activity's
 * current account to equal the code, so confirmations that arrive late or belong to another
 * account are ignored. On a match the input is cleared and enabled, the send button is enabled and
 * the status line is shown.
 */
package app.driver2;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.flow.FlowCollector;

public final class CodeSentHandler implements FlowCollector {
    public final String code;
    public final Activity activity;
    public final AlertDialog dialog;
    public final EditText input;
    public final Ref.ObjectRef response;
    public final Button sendButton;
    public final TextView status;
    public CodeSentHandler(final String code, final Ref.ObjectRef response, final AlertDialog dialog, final Activity activity, final EditText input, final TextView status, final Button sendButton) {
        this.code = code;
        this.response = response;
        this.dialog = dialog;
        this.activity = activity;
        this.input = input;
        this.status = status;
        this.sendButton = sendButton;
    }

    // Marks the code as sent once the matching confirmation arrives while the dialog is open.
    @Override
    public final Object emit(final Object o, final Continuation continuation) {
        final String sent = (String)o;
        // An emission matches only if it is the code, a pipe, then the mid field read at that
        // moment from the shared response. For example, code "a1" with mid "7" needs exactly
        // "a1|7", and an empty string never matches.
        if (sent.length() != 0 && sent.equals(this.code + "|" + ((JSONObject)this.response.element).optString("mid")) && this.dialog.isShowing() && Intrinsics.areEqual(DispatchMessenger.currentAccount(this.activity), this.code)) {
            this.input.setText("");
            this.status.setVisibility(0);
            this.status.setText("Enviado");
            this.input.setEnabled(true);
            this.sendButton.setEnabled(true);
        }
        return Unit.INSTANCE;
    }
}
