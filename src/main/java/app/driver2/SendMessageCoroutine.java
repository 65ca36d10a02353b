package app.driver2;

import android.util.Log;

import com.melsalix.chofer.ServicioChofer;

import org.json.JSONObject;

/**
 * Handles one incoming message for the service on a coroutine, tagged with the connection sequence
 * it arrived on.
 */
public final class SendMessageCoroutine extends Y0.h_2 implements e1.p_2 {
    public final ServicioChofer service;
    public final int expectedSeq;
    public final JSONObject message;

    public SendMessageCoroutine(final ServicioChofer service, final int expectedSeq, final JSONObject message, final W0.c_2 continuation) {
        super(2, continuation);
        this.service = service;
        this.expectedSeq = expectedSeq;
        this.message = message;
    }

    @Override
    public final Object d(final Object o, final Object o2) {
        final n1.p_2 scope = (n1.p_2)o;
        final SendMessageCoroutine coroutine = (SendMessageCoroutine)this.i((W0.c_2)o2, scope);
        final S0.i_2 unit = S0.i_2.a;
        coroutine.j(unit);
        return unit;
    }

    @Override
    public final W0.c_2 i(final W0.c_2 continuation, final Object o) {
        // A fresh instance with the same service, sequence and message.
        return new SendMessageCoroutine(this.service, this.expectedSeq, this.message, continuation);
    }

    @Override
    public final Object j(final Object o) {
        final JSONObject message = this.message;
        h0.a_2.n(o);
        final ServicioChofer service = this.service;
        final S0.i_2 unit = S0.i_2.a;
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
