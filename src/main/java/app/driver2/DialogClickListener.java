/*
 * Click handler for two dialog buttons, chosen by the constructor: kind 0 saves a shift schedule
 * for a user, and kind 1 saves a seat count picked on a NumberPicker. Its fields are typed loosely
 * and reused with different meanings per constructor, and onClick casts them back according to
 * kind.
 */
package app.driver2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.melsalix.chofer.MainActivity;

import java.io.Serializable;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object prefs;
    public final Serializable hour;
    public final AlertDialog dialog;
    public final Object picker;
    public final Activity activity;
    public final Object callback;

    /**
     * Kind 0: hour holds the user id and picker holds the current schedule, which may be null.
     */
    public DialogClickListener(SharedPreferences prefs, Integer uid, AlertDialog dialog, Schedule horarioActual, Activity activity, Function0 onSaved) {
        this.kind = 0;
        this.prefs = prefs;
        this.hour = uid;
        this.dialog = dialog;
        this.picker = horarioActual;
        this.activity = activity;
        this.callback = onSaved;
    }

    /**
     * Kind 1: prefs and hour hold the two flags, and callback holds the key to save under.
     */
    public DialogClickListener(Ref.BooleanRef changed, Ref.BooleanRef saved, NumberPicker picker, AlertDialog dialog, MainActivity main, String key) {
        this.kind = 1;
        this.prefs = changed;
        this.hour = saved;
        this.picker = picker;
        this.dialog = dialog;
        this.activity = main;
        this.callback = key;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                SharedPreferences prefs = (SharedPreferences) this.prefs;
                Integer uid = (Integer) hour;
                Dialog dialog = this.dialog;
                Schedule horarioActual = (Schedule) picker;
                Activity activity = this.activity;
                Function0 onSaved = (Function0) callback;
                // If the stored user id no longer equals the captured one, the dialog just closes
                // and nothing is written, so another user's schedule is not overwritten.
                if (!Intrinsics.areEqual(PrefsMigration.parseUserId(prefs), uid)) {
                    dialog.dismiss();
                    return;
                }
                Schedule schedule = horarioActual;
                if (schedule == null) {
                    // A null current schedule falls back to a fixed default, so the save still
                    // writes a value.
                    schedule = new Schedule(true, 420, 1320);
                }
                int userId = uid;
                int from = schedule.from;
                int to = schedule.to;
                // Short-circuits: an invalid range writes nothing. Otherwise the value is stored
                // under the per-user key as "v1:0:from:to", so from 420 and to 1320 give
                // "v1:0:420:1320"; commit reports whether the write succeeded.
                boolean ok = RideHelpers.isValidShift(from, to) &&
                        prefs.edit().putString(PrefsMigration.keyForUser(userId, "prog_horario"),
                                ("v1:0:" + from + ":" + to)).commit();
                Toast.makeText(activity, ok ? "\uD83D\uDD15 Apagado: con el turno cerrado no te avisan de programados nuevos." : "No se pudo guardar. Inténtalo otra vez.", Toast.LENGTH_LONG).show();
                // On failure the dialog stays open after the error toast, and onSaved runs only
                // after a successful write.
                if (ok) {
                    dialog.dismiss();
                    onSaved.invoke();
                }
                return;
            }
            default: {
                Ref.BooleanRef changed = (Ref.BooleanRef) prefs;
                Ref.BooleanRef saved = (Ref.BooleanRef) hour;
                NumberPicker picker = (NumberPicker) this.picker;
                Dialog dialog = this.dialog;
                MainActivity main = (MainActivity) activity;
                String key = (String) callback;
                // Saves only if a flag is set; otherwise the click does nothing. The picker value
                // is read before the dismiss, then the save runs in a coroutine on the activity's
                // scope.
                if (changed.element || saved.element) {
                    int value = picker.getValue();
                    dialog.dismiss();
                    BuildersKt.launch(main.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SaveSeatCountTask(key, value, main).invoke(continuation));
                }
                return;
            }
        }
    }
}
