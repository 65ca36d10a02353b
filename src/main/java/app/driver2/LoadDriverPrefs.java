package app.driver2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import app.messaging.CallDispatcher;

/**
 * Coroutine body that reads the "chofer" preferences and parses the trip queue from the loaded
 * state.
 */
public final class LoadDriverPrefs extends Y0.h_2 implements e1.p_2 {
    public final Context $context;
    public final int $mode;

    public LoadDriverPrefs(Context context, int mode, W0.c_2 continuation) {
        super(2, continuation);
        this.$context = context;
        this.$mode = mode;
    }

    @Override
    public final Object j(Object $result) {
        h0.a_2.n($result);
        TripQueue tripQueue = TripQueue.instance;
        // 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = this.$context.getSharedPreferences("chofer", 0);
        f1.h_2.d(prefs, "getSharedPreferences(...)");
        Integer mode = this.$mode;
        return TripQueue.parseQueue((Map) new CallDispatcher(prefs, mode).loadState().c);
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        return new LoadDriverPrefs(this.$context, this.$mode, continuation);
    }

    @Override
    public final Object d(Object p1, Object p2) {
        n1.p_2 scope = (n1.p_2) p1;
        return ((LoadDriverPrefs) i((W0.c_2) p2, scope)).j(S0.i_2.a);
    }
}
