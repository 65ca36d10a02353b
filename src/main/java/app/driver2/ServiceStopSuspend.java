/*
 * Coroutine body that shuts down the service's live connection, but only if its active2 flag is
 * set; otherwise it does nothing. It increments the service's sequence counter, clears lastState,
 * pushes SwitchFunction(2) into RideStore, and cancels the WebSocket if one is open. invoke builds
 * a fresh copy through create and runs it straight away on the caller's coroutine.
 */
package app.driver2;

import com.melsalix.chofer.ServicioChofer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.WebSocket;

public final class ServiceStopSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ServicioChofer service;

    public ServiceStopSuspend(ServicioChofer service, Continuation continuation) {
        super(2, continuation);
        this.service = service;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        CoroutineScope coroutineScope = (CoroutineScope) p0;
        ServiceStopSuspend lambda = (ServiceStopSuspend) create(coroutineScope, (Continuation) p1);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is ignored, and Unit is returned either way.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ServiceStopSuspend(this.service, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ServicioChofer service = this.service;
        if (service.active2) {
            service.sequence.incrementAndGet();
            service.lastState = null;
            RideStore.update(new SwitchFunction(2));
            WebSocket socket = service.socket;
            if (socket != null) {
                // OkHttp's cancel() drops the connection at once, discarding queued messages with
                // no close handshake.
                socket.cancel();
            }
        }
        return Unit.INSTANCE;
    }
}
