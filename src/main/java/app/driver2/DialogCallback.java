/*
 * Function1 callback that receives an AlertDialog and, when enabled, binds it to the activity's
 * dialog scope. All three kind branches do the same thing, so kind does not change the result.
 */
package app.driver2;

import android.app.AlertDialog;

import com.melsalix.chofer.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DialogCallback implements Function1 {
    public final int kind;
    public final boolean enabled;
    public final MainActivity activity;

    /**
     * enabled is fixed at construction, so one instance either always binds or never does.
     */
    public DialogCallback(int kind, MainActivity activity, boolean enabled) {
        this.kind = kind;
        this.enabled = enabled;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                AlertDialog d = (AlertDialog) obj;
                // A null dialog throws here, before the enabled check is reached.
                Intrinsics.checkNotNullParameter(d, "d");
                if (enabled) {
                    activity.bindDialogScope(d);
                }
                // Always returns Unit; when disabled the call does nothing else.
                return Unit.INSTANCE;
            }
            case 1: {
                AlertDialog d = (AlertDialog) obj;
                Intrinsics.checkNotNullParameter(d, "d");
                if (enabled) {
                    activity.bindDialogScope(d);
                }
                return Unit.INSTANCE;
            }
            default: {
                AlertDialog d = (AlertDialog) obj;
                Intrinsics.checkNotNullParameter(d, "d");
                if (enabled) {
                    activity.bindDialogScope(d);
                }
                return Unit.INSTANCE;
            }
        }
    }

    /** Hands the dialog on screen to this callback (invoke). */
    public final void apply(AlertDialog d) {
        invoke(d);
    }
}
