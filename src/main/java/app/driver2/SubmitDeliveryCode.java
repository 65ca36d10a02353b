package app.driver2;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Coroutine body that posts a trip id and delivery code. i builds a fresh instance for each run.
 */
public final class SubmitDeliveryCode extends Y0.h_2 implements e1.p_2 {
    public final String code;
    public final String token;
    public final String tripId;
    public SubmitDeliveryCode(final String tripId, final String code, final String token, final W0.c_2 continuation) {
        super(2, continuation);
        this.tripId = tripId;
        this.code = code;
        this.token = token;
    }

    @Override
    public final Object d(final Object o, final Object o2) {
        final n1.p_2 coroutineScope = (n1.p_2)o;
        return ((SubmitDeliveryCode)this.i((W0.c_2)o2, coroutineScope)).j(S0.i_2.a);
    }

    @Override
    public final W0.c_2 i(final W0.c_2 continuation, final Object o) {
        return new SubmitDeliveryCode(this.tripId, this.code, this.token, continuation);
    }

    // Posts the delivery code; yields the server's JSON answer, or null when the call fails.
    @Override
    public final Object j(final Object result) {
        try {
            h0.a_2.n(result);
            final JSONObject payload = new JSONObject().put("viajeId", this.tripId).put("codigo", this.code);
            final N0.t requestBuilder = new N0.t();
            requestBuilder.h(m1.h_2.h0("https://rutaya.example", '/') + "/api/chofer/codigo-entrega");
            requestBuilder.e("Authorization", "Bearer ".concat(this.token));
            final String json = payload.toString();
            f1.h_2.d(json, "toString(...)");
            requestBuilder.f("POST", w1.b_2.c(json, ApiClient.jsonMediaType));
            final M.h_2 request = requestBuilder.a();
            final w1.u_2 response;
            try {
                final w1.p_2 clientBuilder = ApiClient.retryClient.a();
                final TimeUnit unit = TimeUnit.SECONDS;
                f1.h_2.e(unit, "unit");
                // The 6-second timeout is set on the builder used for this call.
                clientBuilder.v = x1.b_2.b("timeout", 6L, unit);
                final w1.q_2 client = new w1.q_2(clientBuilder);
                // Any failure while sending, a timeout included, makes the result null.
                response = new A1.j_2(client, request, false).e();
            } catch (final Exception e) {
                return null;
            }
            final JSONObject answer;
            try {
                w1.w_2 responseBody;
                // A non-success response gives null. A success without a body parses as an empty
                // object. Invalid JSON lands in the catch below and ends as null.
                answer = response.c() ? new JSONObject((responseBody = response.h) != null ? responseBody.m() : "{}") : null;
            } catch (final Throwable t) {
                try {
                    // The response is passed with the error to h0.a_2.f before rethrowing. The
                    // outer catch then turns it into null.
                    h0.a_2.f(response, t);
                    throw t;
                } catch (final Exception e) {
                    return null;
                }
            }
            try {
                // A failure on close also yields null, even though answer was already parsed.
                response.close();
                return answer;
            } catch (final Exception e) {
                return null;
            }
        } catch (final Throwable undeclared) {
            // Lets any throwable escape j without a throws clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * T is inferred as RuntimeException, so the compiler accepts the throw. At runtime the
     * original throwable propagates unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
