/*
 * Writes a caller-supplied list into a copy of a TripState, with mode choosing which argument slot
 * of copy$default receives it. Mode 1 uses the same slot and masks that StateFilter uses for the
 * marks list, so it replaces the marks. Mode 0 and every other mode each fill a different slot
 * with their own masks.
 */
package app.driver2;

import com.melsalix.chofer.ServicioChofer;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StateUpdater implements Function1 {
    public final int mode;
    public final List items;

    /**
     * The list reference is kept as given and handed to copy$default on each invoke; it is not
     * checked for null here.
     */
    public StateUpdater(int mode, List items) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        int n = mode;
        List list = items;
        switch (n) {
            case 0: {
                TripState tripState = (TripState)obj;
                // Case 0 and the default case reject a null state; case 1 casts without that
                // check.
                Intrinsics.checkNotNullParameter(tripState, "it");
                // Only the list argument carries data. The placeholders and trailing masks tell
                // copy$default to take the remaining fields from the state.
                return TripState.copy$default(tripState, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null,
                        null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                        null, false, false, null, null, null, list, null, false, false, 0, null, null, null, null,
                        null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                        false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null,
                        null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null,
                        null, null, false, null, null, -1, -65, -1, 511);
            }
            case 1: {
                // This is the same slot and the same masks as StateFilter's result, so the marks
                // list is replaced wholesale, without any filtering.
                return TripState.copy$default((TripState)obj, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L,
                        null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0,
                        null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null,
                        null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0,
                        false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false,
                        null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, list,
                        null, null, false, null, null, -1, -1, -1, 503);
            }
        }
        // Any mode other than 0 or 1 lands here and places the list in a third slot.
        ServicioChofer companion = ServicioChofer.Companion;
        TripState tripState = (TripState)obj;
        Intrinsics.checkNotNullParameter(tripState, "it");
        return TripState.copy$default(tripState, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null,
                null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                null, false, false, null, null, null, null, null, false, false, 0, null, null, null, list,
                null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null,
                null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null,
                null, null, false, null, null, -1, -16385, -1, 511);
    }
}
