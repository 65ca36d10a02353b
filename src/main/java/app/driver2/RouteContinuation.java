package app.driver2;

import java.util.ArrayList;

/**
 * Holds the state saved between suspensions of RouteStore2.sync.
 */
public final class RouteContinuation extends Y0.c_2 {
    public Object saved;
    public String savedFirst;
    public String savedSecond;
    public ArrayList savedItems;
    public v1.c_2 savedRef;
    public Object result;
    public int label;
    public final RouteStore2 store;

    public RouteContinuation(RouteStore2 store, Y0.c_2 completion) {
        super(completion);
        this.store = store;
    }

    @Override
    public final Object j(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering sync with this object.
        this.label |= Integer.MIN_VALUE;
        return this.store.sync(null, null, null, null, this);
    }
}
