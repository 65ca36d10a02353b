/*
 * Runs a trip decision chosen in a dialog, but only while the same account that opened the dialog
 * is still signed in. invoke parses an id from the stored "token" preference and compares it with
 * the id captured at construction. On a match it dismisses the dialog, then either hands the trip
 * to MainActivity.handleTrip or answers it through answerTrip.
 */
package app.driver2;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.melsalix.chofer.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmAction implements Function0 {
    public final MainActivity activity;
    public final int action;
    public final AlertDialog dialog;
    public final SharedPreferences prefs;
    public final TripData trip;
    public final TripOption option;
    public final Integer savedToken;

    public ConfirmAction(SharedPreferences prefs, Integer tokenGuardado, AlertDialog dialog, int action, MainActivity activity, TripData trip, TripOption option) {
        this.prefs = prefs;
        this.savedToken = tokenGuardado;
        this.dialog = dialog;
        this.action = action;
        this.activity = activity;
        this.trip = trip;
        this.option = option;
    }

    @Override
    public final Object invoke() {
        // Only act while the stored token still belongs to the same account
        if (Intrinsics.areEqual(TokenUtils.parseId(this.prefs.getString("token", null)), this.savedToken)) {
            this.dialog.dismiss();
            // Action 2 opens the trip. Any other action answers it, and the flag passed is true
            // only for action 0, along with the chosen option's index.
            if (this.action == 2) {
                MainActivity.handleTrip(this.activity, this.trip);
            } else {
                this.activity.answerTrip(this.trip, this.action == 0, this.option.index);
            }
        }
        // Returns Unit whether or not the ids matched, so a mismatch leaves the dialog showing and
        // does nothing else.
        return Unit.INSTANCE;
    }
}
