package app.driver2;

import com.melsalix.chofer.MainActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Clears the alert header when it still shows the alert that was found closed; a header showing
 * another alert is left as it is.
 */
public final class AlertClosedUpdate implements Function1 {
    public final MainActivity activity;
    public final int alertId;

    public AlertClosedUpdate(MainActivity activity, int alertId) {
        this.activity = activity;
        this.alertId = alertId;
    }

    @Override
    public final Object invoke(Object state) {
        TripState p = (TripState) state;
        // Kind 2 of TripStateUpdate empties the five alert fields when the id it gets is the
        // header's own.
        return p.alertaId != this.alertId ? p : new TripStateUpdate(this.alertId, new Ref.BooleanRef(), 2).invoke(p);
    }
}
