/*
 * Function that takes a TripState and returns a copy from TripState.copy with this StreetMark
 * placed in it. The branch fixed at construction decides which copy parameter receives the mark.
 * It also sets the boolean slot that follows the mark. Every other argument is a zero, false or
 * null, and each call ends with its own int. The argument is null-checked under the name "it"
 * before copying.
 */
package app.driver2;

import com.melsalix.chofer.ServicioChofer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Produces a TripState copy holding this mark. Branch 0 and every other branch place the mark in
 * different parameter slots.
 */
public final class ChoferUpdateFunction implements Function1 {
    /**
     * Selects the copy call: 0 uses the first form, any other value uses the second.
     */
    public final int branch;
    public final StreetMark state;

    public ChoferUpdateFunction(StreetMark streetMark, int i) {
        this.branch = i;
        this.state = streetMark;
    }

    /**
     * obj must be a TripState; the cast fails otherwise, and checkNotNullParameter rejects null.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.branch) {
            case 0:
                TripState pantallaCopy = (TripState) obj;
                ServicioChofer servicioChofer = ServicioChofer.instance;
                Intrinsics.checkNotNullParameter(pantallaCopy, "it");
                // Branch 0 passes the mark one slot earlier than the default branch and ends with
                // 495 instead of 415. Both calls must be edited together if TripState.copy's
                // parameters change.
                return TripState.copy(pantallaCopy, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, this.state, null, false, null, null, -1, -1, -1, 495);
            default:
                TripState pantallaCopy2 = (TripState) obj;
                ServicioChofer servicioChofer2 = ServicioChofer.instance;
                Intrinsics.checkNotNullParameter(pantallaCopy2, "it");
                // The boolean slot two places after branch 0's mark position is true here, whereas
                // branch 0 leaves it false.
                return TripState.copy(pantallaCopy2, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, this.state, true, null, null, -1, -1, -1, 415);
        }
    }
}
