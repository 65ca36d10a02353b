/*
 * Click listener for a dialog shown in steps. On the final step it runs the stored callback.
 * Otherwise it asks MainActivity.showStep for the next step, passing count + 1 and the same
 * preferences.
 */
package app.driver2;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;

import com.melsalix.chofer.MainActivity;

public final class DialogClickHandler3 implements DialogInterface.OnClickListener {
    public final boolean isFinal;
    public final Function0 callback;
    public final MainActivity activity;
    public final int count;
    public final SharedPreferences prefs;

    public DialogClickHandler3(boolean esAyuda, Function0 hc, MainActivity acts, int rondas, SharedPreferences pp) {
        this.isFinal = esAyuda;
        this.callback = hc;
        this.activity = acts;
        this.count = rondas;
        this.prefs = pp;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (this.isFinal) {
            this.callback.invoke();
            return;
        }
        // For example, a handler built with count 2 shows step 3. The which argument of the click
        // is ignored.
        this.activity.showStep(this.count + 1, this.prefs);
    }
}
