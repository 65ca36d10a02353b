package app.driver2;

import android.app.Dialog;

/**
 * One function object whose behaviour is picked by kind. The argument's expected type depends on
 * kind, and any other type throws ClassCastException.
 */
public final class SwitchFunction implements e1.l_2 {
    public final int kind;

    public SwitchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object f(Object arg) {
        switch (this.kind) {
            case 0:
                TripState st = (TripState) arg;
                // Kind 0 returns a copy of the state carrying the one-hour pause reminder message.
                return TripState.copy(st, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, "Llevas 1 hora en pausa — toca el botón verde para volver a recibir viajes.", null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -33, -1, 511);
            case 1:
                TripState st2 = (TripState) arg;
                // Kind 1 returns a copy of the state with a different trailing argument set and no
                // message text.
                return TripState.copy(st2, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -257, -1, 511);
            case 2:
                TripState st3 = (TripState) arg;
                // Kind 2 returns a copy of the state that passes true in the third position.
                return TripState.copy(st3, null, false, true, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -13, -1, -1, 511);
            case 3:
                LatLng loc = (LatLng) arg;
                f1.h_2.e(loc, "it");
                return loc.resolveAddress();
            case 4:
                Dialog it = (Dialog) arg;
                f1.h_2.e(it, "it");
                // Kind 4 is true once the dialog is no longer showing.
                return !it.isShowing();
            case 5:
                l1.i_2 it2 = (l1.i_2) arg;
                f1.h_2.e(it2, "it");
                return it2.iterator();
            case 6:
                return arg;
            case 7:
                return arg == null;
            // Any kind above 7, or a negative kind, lands here. It returns the argument only if it
            // is an n1.n_2, and null otherwise.
            default:
                W0.f_2 it3 = (W0.f_2) arg;
                return it3 instanceof n1.n_2 ? (n1.n_2) it3 : null;
        }
    }
}
