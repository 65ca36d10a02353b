/*
 * Wires up an AlertDialog's positive button only once the dialog is shown. At that point it
 * attaches a PinConfirmListener that gets the input field, the error view, the activity, the
 * initial error text, the shared flag and the dialog itself. The constructor only stores these
 * references, and onShow does the work.
 */
package app.driver2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melsalix.chofer.MainActivity;
import kotlin.jvm.internal.Ref;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public DialogShowListener(AlertDialog ok, EditText input, TextView error, MainActivity activity, String initialError, Ref.BooleanRef state) {
        this.ok = ok;
        this.input = input;
        this.error = error;
        this.activity = activity;
        this.initialError = initialError;
        this.state = state;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        final AlertDialog ok = this.ok;
        EditText editText = this.input;
        TextView error = this.error;
        MainActivity activity = this.activity;
        String initialError = this.initialError;
        Ref.BooleanRef state = this.state;
        boolean z = MainActivity.inForeground;
        // getButton(-1) asks for the positive button, which AlertDialog only provides after the
        // dialog is shown. Setting a click listener on the button itself replaces the dialog's
        // default handling, so a press no longer dismisses the dialog by that alone.
        Button okButton = ok.getButton(-1);
        okButton.setOnClickListener(new PinConfirmListener(editText, error, okButton, activity, initialError, state, ok));
    }

    public final AlertDialog ok;
    public final EditText input;
    public final TextView error;
    public final MainActivity activity;
    public final String initialError;
    /**
     * A shared Ref.BooleanRef, so the PinConfirmListener and the code that built this listener
     * read and write the same flag.
     */
    public final Ref.BooleanRef state;
}
