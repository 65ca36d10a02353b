package app.driver2;

import java.util.List;

import com.melsalix.chofer.MainActivity;

/**
 * Suspend block answering whether MapRepository.loadIndex finds any entries for the activity.
 */
public final class LoadPendingSuspend extends Y0.h_2 implements e1.p_2 {
    public final MainActivity activity;

    public LoadPendingSuspend(MainActivity activity, W0.c_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        n1.p_2 receiver = (n1.p_2) obj;
        return ((LoadPendingSuspend) i((W0.c_2) obj2, receiver)).j(S0.i_2.a);
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        // Each call builds a fresh instance bound to the same activity.
        return new LoadPendingSuspend(this.activity, continuation);
    }

    @Override
    public final Object j(Object obj) {
        h0.a_2.n(obj);
        List items = MapRepository.ITEMS;
        // An empty index yields false.
        return !MapRepository.loadIndex(this.activity).isEmpty();
    }
}
