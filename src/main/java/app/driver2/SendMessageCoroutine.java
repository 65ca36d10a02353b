/*
 * Runs as a coroutine body that hands one incoming JSON message to ServicioChofer.procesarMensaje.
 * The service, the sequence number captured when the message arrived and the message are copied by
 * create() into each new instance. invoke() builds a fresh instance for the given continuation and
 * runs invokeSuspend directly, and every path returns Unit. Exceptions from processing are logged
 * with the message's "t" field and not rethrown.
 */
package app.driver2;

import android.util.Log;

import com.melsalix.chofer.ServicioChofer;

import org.json.JSONObject;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SendMessageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ServicioChofer service;
    /**
     * Compared with service.sequence at run time; if the sequence moved from 3 to 4 after capture,
     * the message is skipped.
     */
    public final int expectedSeq;
    public final JSONObject message;

    public SendMessageCoroutine(final ServicioChofer service, final int expectedSeq, final JSONObject message, final Continuation continuation) {
        super(2, continuation);
        this.service = service;
        this.expectedSeq = expectedSeq;
        this.message = message;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final CoroutineScope scope = (CoroutineScope)o;
        final SendMessageCoroutine coroutine = (SendMessageCoroutine)this.create(scope, (Continuation)o2);
        final Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new SendMessageCoroutine(this.service, this.expectedSeq, this.message, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final JSONObject message = this.message;
        // Rethrows right away if the coroutine was resumed with a failure, before the service is
        // touched.
        ResultKt.throwOnFailure(o);
        final ServicioChofer service = this.service;
        final Unit unit = Unit.INSTANCE;
        // Only handle the message if the connection it arrived on is still the current one
        if (service.active2 && this.expectedSeq == service.sequence.get()) {
            try {
                ServicioChofer.procesarMensaje(service, message);
                return unit;
            }
            catch (final Exception ex) {
                Log.w("ServicioChofer", "mensaje «" + message.optString("t") + "» sin atender: " + ex);
                return unit;
            }
        }
        return unit;
    }
}
