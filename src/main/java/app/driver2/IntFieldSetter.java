/*
 * Stores an Integer argument into a shared Ref.IntRef and returns Unit, so a callback can write a
 * value into a box the caller still holds. Both branches of the mode switch perform the same
 * store, so mode does not change the result.
 */
package app.driver2;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class IntFieldSetter implements Function1 {

    public final int mode;
    public final Ref.IntRef target;

    public IntFieldSetter(Ref.IntRef holder, int i) {
        this.mode = i;
        this.target = holder;
    }

    @Override
    public final Object invoke(Object value) {
        // A null or non-Integer argument throws here, on the cast or on the unboxing.
        int id = (Integer) value;
        switch (mode) {
            case 0: {
                int i = id;
                this.target.element = i;
                return Unit.INSTANCE;
            }
            default: {
                int i2 = id;
                this.target.element = i2;
                return Unit.INSTANCE;
            }
        }
    }
}
