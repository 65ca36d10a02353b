/*
 * Routes the choice a driver makes in a cancel-reason list to MainActivity. During a trip the
 * first item asks for rescue; the last item opens a free-text reason sheet; any other item cancels
 * with that item's text.
 */
package app.driver2;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melsalix.chofer.MainActivity;

public final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final boolean inTrip;
    public final String[] options;

    public CancelDialogListener(boolean inTrip, MainActivity activity, String[] options) {
        this.inTrip = inTrip;
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        boolean inTrip = this.inTrip;
        MainActivity activity = this.activity;
        String[] options = this.options;
        boolean inForeground = MainActivity.inForeground;
        // Example with four options: in a trip, index 0 calls confirmRescue, index 3 opens the
        // text sheet, and index 1 passes options[1] to showCancelDialog. Outside a trip, index 0
        // is treated as an ordinary reason.
        if (!inTrip || i != 0) {
            if (i == options.length - 1) {
                EditText editText = new EditText(activity.getAppContext());
                editText.setHint("¿Qué pasó? (ej. avería, choque…)");
                editText.setMinLines(2);
                editText.setGravity(48);
                LinearLayout v = new LinearLayout(activity);
                v.setPadding(50, 20, 50, 0);
                v.addView(editText);
                // The positive button's listener gets the EditText itself rather than its text,
                // because the reason is typed only after this sheet is shown.
                new SheetDialogBuilder(activity, 0).setTitle("Motivo de la cancelación").setView(v).setPositiveButton("Cancelar viaje", new ReasonDialogClickListener(editText, activity, 0)).setNegativeButton("Atrás", null).show();
            } else    activity.showCancelDialog(options[i]);
        } else {
            activity.confirmRescue();
        }
    }
}
