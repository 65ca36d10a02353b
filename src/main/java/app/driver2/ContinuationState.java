package app.driver2;

import java.util.List;

public final class ContinuationState extends Y0.c_2 {
    public Object result;
    public int label;

    public ContinuationState(W0.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object j(Object result) {
        this.result = result;
        // Stores the result and sets the sign bit of label, then re-enters updateMap with this
        // state object.
        this.label |= Integer.MIN_VALUE;
        List items = MapRepository.items;
        return MapRepository.updateMap(null, null, null, null, null, this);
    }
}
