package app.driver2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Each `invoke()` call passes the stored int to `target.invoke` once and returns the unit value.
 */
public final class IntegerForwarder implements Function0 {
    @Override
    public final Object invoke() {
        this.target.invoke(Integer.valueOf(this.value));
        return Unit.INSTANCE;
    }

    public IntegerForwarder(Function1 target, int i) {
        this.target = target;
        this.value = i;
    }

    public final Function1 target;
    public final int value;
}
