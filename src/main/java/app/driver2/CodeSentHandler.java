package app.driver2;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

public final class CodeSentHandler implements q1.e_2 {
    public final String code;
    public final Activity activity;
    public final AlertDialog dialog;
    public final EditText input;
    public final f1.o_2 response;
    public final Button sendButton;
    public final TextView status;
    public CodeSentHandler(final String code, final f1.o_2 response, final AlertDialog dialog, final Activity activity, final EditText input, final TextView status, final Button sendButton) {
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
    public final Object a(final Object o, final Y0.c_2 continuation) {
        final String sent = (String)o;
        // The value must equal code, "|" and the response's "mid", e.g. "ABC|17" for code "ABC"
        // and mid "17". optString gives "" when mid is absent. The dialog must also be showing and
        // the current account equal code. Empty values are ignored.
        if (sent.length() != 0 && sent.equals(this.code + "|" + ((JSONObject)this.response.b).optString("mid")) && this.dialog.isShowing() && f1.h_2.a(DispatchMessenger.currentAccount(this.activity), this.code)) {
            this.input.setText("");
            // Visibility 0 is View.VISIBLE. Input and button are enabled again here.
            this.status.setVisibility(0);
            this.status.setText("Enviado");
            this.input.setEnabled(true);
            this.sendButton.setEnabled(true);
        }
        return S0.i_2.a;
    }
}
