/*
 * Handles the save button of a shift-notification dialog. It validates the start and end held in
 * the IntRefs and checks that the stored user is still the one the dialog was opened for. It then
 * writes the setting under that user's key and reports the outcome with a toast. The refs and
 * switch state are read at click time, so the saved values are whatever they hold then.
 */
package app.driver2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ScheduleNotifyClickListener implements View.OnClickListener {
    public final Ref.IntRef startState;
    public final Ref.IntRef endState;
    public final SharedPreferences prefs;
    public final Integer originalValue;
    public final AlertDialog dialog;
    public final Ref.BooleanRef switchState;
    public final Activity activity;
    public final Function0 callback;
    public final Button yesButton;
    public final Button noButton;
    public final Switch alertSwitch;
    public final TextView statusText;
    public final TextView hintText;

    public ScheduleNotifyClickListener(Ref.IntRef startState, Ref.IntRef endState, SharedPreferences sharedPreferences, Integer num, AlertDialog alertDialog, Ref.BooleanRef switchState, Activity activity, Function0 callback, Button button, Button button2, Switch alertSwitch, TextView textView, TextView textView2) {
        this.startState = startState;
        this.endState = endState;
        this.prefs = sharedPreferences;
        this.originalValue = num;
        this.dialog = alertDialog;
        this.switchState = switchState;
        this.activity = activity;
        this.callback = callback;
        this.yesButton = button;
        this.noButton = button2;
        this.alertSwitch = alertSwitch;
        this.statusText = textView;
        this.hintText = textView2;
    }

    @Override
    public final void onClick(View view) {
        Ref.IntRef holder = this.startState;
        int i = holder.element;
        Ref.IntRef holder2 = this.endState;
        // An invalid range redraws the shift views and leaves the dialog open without saving.
        if (!RideHelpers.isValidShift(i, holder2.element)) {
            RideHelpers.refreshShiftViews(holder, this.activity, this.yesButton, this.noButton, holder2, this.alertSwitch, this.statusText, this.hintText);
            return;
        }
        SharedPreferences sharedPreferences = this.prefs;
        // If a different user is now stored, the dialog closes without writing, so one user's
        // setting never lands under another user's key.
        if (!Intrinsics.areEqual(PrefsMigration.parseUserId(sharedPreferences), this.originalValue)) {
            this.dialog.dismiss();
            return;
        }
        int intValue = this.originalValue.intValue();
        int i2 = this.switchState.element ? 1 : 0;
        int i3 = holder.element;
        int i4 = holder2.element;
        boolean z = false;
        if (RideHelpers.isValidShift(i3, i4)) {
            // Stored as v1:<switch 1 or 0>:<start>:<end>; with the switch on, start 8 and end 20
            // this gives "v1:1:8:20". commit writes synchronously and returns whether it
            // succeeded.
            z = sharedPreferences.edit().putString(PrefsMigration.keyForUser(intValue, "prog_horario"), "v1:" + i2 + ":" + i3 + ":" + i4).commit();
        }
        Activity activity = this.activity;
        if (!z) {
            Toast.makeText(activity, "No se pudo guardar. Inténtalo otra vez.", 1).show();
        } else if (this.switchState.element) {
            Toast.makeText(activity, "🔔 Con el turno cerrado te avisan de " + RideHelpers.formatRange(holder.element, holder2.element) + ".", 1).show();
        } else {
            Toast.makeText(activity, "🔕 Apagado: con el turno cerrado no te avisan de programados nuevos.", 1).show();
        }
        // Only a successful save closes the dialog and runs the callback; on failure the dialog
        // stays open for another try.
        if (z) {
            this.dialog.dismiss();
            this.callback.invoke();
        }
    }
}
