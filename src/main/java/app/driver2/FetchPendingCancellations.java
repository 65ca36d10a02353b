/*
 * Holds the suspended state of ServicioChofer.reconnectLoop for one ServicioChofer: the resumed
 * value and the step label.
 */
package app.driver2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.melsalix.chofer.ServicioChofer;

public final class FetchPendingCancellations extends ContinuationImpl {

    public Object result;
    public int label;
    public final ServicioChofer chofer;

    public FetchPendingCancellations(ServicioChofer servicioChofer, Continuation continuation) {
        super(continuation);
        this.chofer = servicioChofer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        ServicioChofer servicioChofer = this.chofer;
        ServicioChofer running = ServicioChofer.instance;
        // Re-enters reconnectLoop on the captured chofer with both flags false and this object as
        // its continuation, after the top bit of label is set.
        return servicioChofer.reconnectLoop(false, false, this);
    }
}
