/*
 * A Function1 reducer for TripState: applied to the current state, it returns TripState.copy of it
 * with ready in the fourth value position and sent in the fifth, and zero, false or null in every
 * other value position.
 */
package app.driver2;

import com.melsalix.chofer.ServicioChofer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TripFlagsUpdate implements Function1 {
    public final boolean ready;
    public final boolean sent;
    /**
     * Both flags are fixed at construction, so one instance yields the same two values for any
     * state it is applied to.
     */
    public TripFlagsUpdate(boolean ready, boolean sent) {
        this.ready = ready;
        this.sent = sent;
    }

    @Override
    public final Object invoke(Object state) {
        boolean dest = this.ready;
        boolean flag = this.sent;
        ServicioChofer chofer = ServicioChofer.instance;
        TripState pantalla = (TripState)state;
        // A null state throws here through checkNotNullParameter before any copy is made.
        Intrinsics.checkNotNullParameter(pantalla, "it");
        return TripState.copy(pantalla, null, false, false, dest, flag, false, null, 0L, null, null, null, null, 0L, null, null, null, null,
                0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null,
                null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0,
                null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null,
                0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false,
                false, 0L, 0L, null, null, null, false, null, null, -53, -1, -1, 511);
    }
}
