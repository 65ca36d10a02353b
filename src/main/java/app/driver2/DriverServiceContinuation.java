/*
 * Holds the suspended state of ServicioChofer.connectSocket: an int and three strings saved across
 * suspension, the last result, and a label.
 */
package app.driver2;

import com.melsalix.chofer.ServicioChofer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DriverServiceContinuation extends ContinuationImpl {
    public int savedInt;
    public String stringA;
    public String stringB;
    public String stringC;
    public Object result;
    public int label;
    public final ServicioChofer service;

    public DriverServiceContinuation(ServicioChofer servicioChofer, Continuation continuationBase) {
        super(continuationBase);
        this.service = servicioChofer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // On resumption, the result is stored and the top bit of label is set. connectSocket is
        // then called again with this same object as its continuation.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        ServicioChofer servicioChofer = this.service;
        ServicioChofer servicioChofer2 = ServicioChofer.instance;
        return servicioChofer.connectSocket(this);
    }
}
