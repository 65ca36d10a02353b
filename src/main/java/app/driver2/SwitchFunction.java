/*
 * A single Function1 whose behavior is picked by the kind fixed at construction. Kinds 0 to 2
 * return a modified copy of a TripState, 3 resolves a LocationPoint's address, 4 tests that a
 * Dialog is not showing, 5 returns a Sequence's iterator, 6 returns its argument, 7 tests for
 * null, and any other kind picks out a CoroutineDispatcher. Boolean results come back boxed,
 * because invoke returns Object.
 */
package app.driver2;

import android.app.Dialog;

import kotlin.coroutines.CoroutineContext;
import kotlin.sequences.Sequence;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchFunction implements Function1 {
    public final int kind;

    public SwitchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                TripState st = (TripState) arg;
                // Kind 0 passes a notice saying the driver has been paused for an hour. Kinds 0, 1
                // and 2 differ only in the trailing int values and in the few arguments that are
                // not null, false or zero.
                return TripState.copy(st, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, "Llevas 1 hora en pausa — toca el botón verde para volver a recibir viajes.", null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -33, -1, 511);
            case 1:
                TripState st2 = (TripState) arg;
                // Kind 1 passes nothing beyond null, false and zero, so its effect depends
                // entirely on the trailing ints and on TripState.copy.
                return TripState.copy(st2, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -257, -1, 511);
            case 2:
                TripState st3 = (TripState) arg;
                // Kind 2 passes true in the second boolean position.
                return TripState.copy(st3, null, false, true, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -13, -1, -1, 511);
            case 3:
                LocationPoint loc = (LocationPoint) arg;
                // Kinds 3, 4 and 5 check the argument with checkNotNullParameter, which throws on
                // null.
                Intrinsics.checkNotNullParameter(loc, "it");
                return loc.resolveAddress();
            case 4:
                Dialog it = (Dialog) arg;
                Intrinsics.checkNotNullParameter(it, "it");
                // True means the dialog is not showing, so a closed dialog passes.
                return !it.isShowing();
            case 5:
                Sequence it2 = (Sequence) arg;
                Intrinsics.checkNotNullParameter(it2, "it");
                return it2.iterator();
            case 6:
                // Kind 6 is the identity and accepts null.
                return arg;
            case 7:
                return arg == null;
            // Any kind above 7, or a negative kind, lands here. It returns the argument only if it
            // is a CoroutineDispatcher, and null otherwise.
            default:
                // A null argument passes the cast and yields null; a non-null value that is not a
                // CoroutineContext.Element throws ClassCastException.
                CoroutineContext.Element it3 = (CoroutineContext.Element) arg;
                return it3 instanceof CoroutineDispatcher ? (CoroutineDispatcher) it3 : null;
        }
    }
}
