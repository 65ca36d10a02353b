package app.driver2;

import functions.Callback;
import internal.Holder;
import base.Unit;

/**
 * Stores an int into the holder. Both modes do the same thing.
 */
public final class IntFieldSetter implements Callback {

    public final int mode;
    public final Holder target;

    public IntFieldSetter(Holder holder, int i) {
        this.mode = i;
        this.target = holder;
    }

    @Override
    public final Object invoke(Object value) {
        // A non-Integer value throws ClassCastException, and null fails on unboxing.
        int id = (Integer) value;
        switch (mode) {
            case 0: {
                int i = id;
                this.target.value = i;
                return Unit.INSTANCE;
            }
            default: {
                int i2 = id;
                this.target.value = i2;
                return Unit.INSTANCE;
            }
        }
    }
}
