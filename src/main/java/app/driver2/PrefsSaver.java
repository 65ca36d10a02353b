package app.driver2;

import android.content.SharedPreferences;

/**
 * Records the state's `shiftId` and `version` for `slot` through `updateAckVersion`, then returns
 * the unit value.
 */
public final class PrefsSaver extends Y0.h_2 implements e1.p_2 {

    public PrefsSaver(SharedPreferences sharedPreferences, int i, ShiftState shiftState, W0.c_2 continuation) {
        super(2, continuation);
        this.sp = sharedPreferences;
        this.slot = i;
        this.state = shiftState;
    }

    @Override
    public final W0.c_2 i(W0.c_2 completion, Object obj) {
        // The copy keeps the same prefs, slot and state; only the continuation differs.
        return new PrefsSaver(this.sp, this.slot, this.state, completion);
    }

    @Override
    public final Object d(Object p1, Object p2) {
        return ((PrefsSaver) i((W0.c_2) p2, (n1.p_2) p1)).j(S0.i_2.a);
    }

    @Override
    public final Object j(Object obj) {
        h0.a_2.n(obj);
        SharedPreferences sp = this.sp;
        f1.h_2.b(sp);
        DriverUtils.updateAckVersion(sp, this.slot, this.state.shiftId, this.state.version);
        return S0.i_2.a;
    }

    public final int slot;
    public final ShiftState state;
    public final SharedPreferences sp;
}
