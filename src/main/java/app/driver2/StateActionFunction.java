package app.driver2;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * kind 0 takes the push token and sends it, on the I/O executor, for the account and session it
 * captured (DeferredTask kind 0).
 */
public final class StateActionFunction implements Function1 {
    public final int kind;
    public final Context context;
    public final String cuenta;
    public final String token;

    public StateActionFunction(Context context, String cuenta, String token, int kind) {
        this.kind = kind;
        this.context = context;
        this.cuenta = cuenta;
        this.token = token;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                PushCancelUtil.ioExecutor.execute(new DeferredTask(this.context, this.cuenta, this.token, (String) obj, 0));
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("StateActionFunction kind " + this.kind);
        }
    }
}
