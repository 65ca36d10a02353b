/*
 * No-argument callback over a TripState where kind picks the effect: 0 runs the state's action,
 * and any other kind dismisses the state's dialog; both paths return Unit.
 */
package app.driver2;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.panel.TripState;

public final class CallbackAction implements Function0 {
    public final int kind;
    public final TripState state;

    public CallbackAction(TripState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ((MainActivityAction) state.action).invoke();
                return Unit.INSTANCE;
            }
            // The dialog reference can be null, and then nothing is dismissed.
            default: { Dialog dialog = (Dialog) state.dialogRef;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return Unit.INSTANCE; }
        }
    }
}
