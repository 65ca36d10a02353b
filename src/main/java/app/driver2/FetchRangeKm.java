package app.driver2;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Requests /api/chofer/alcance with the bearer token and returns the "km" field as an Integer.
 */
public final class FetchRangeKm extends Y0.h_2 implements Function2 {
    public final String token;

    public FetchRangeKm(String token, W0.c_2 continuation) {
        this.token = token;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n1.p_2 coroutineScope = (n1.p_2) obj;
        // Builds a new instance bound to the given continuation before running, so each call gets
        // its own state.
        return ((FetchRangeKm) i((W0.c_2) obj2, coroutineScope)).j(Unit.INSTANCE);
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        return new FetchRangeKm(this.token, continuation);
    }

    @Override
    public final Object j(Object obj) {
        try {
            h0.a_2.n(obj);
            N0.t requestBuilder = new N0.t();
            requestBuilder.h(m1.h_2.h0("https://dispatch.example", '/') + "/api/chofer/alcance");
            requestBuilder.e("Authorization", "Bearer ".concat(this.token));
            requestBuilder.d();
            M.h_2 request = requestBuilder.a();
            w1.q_2 httpClient = ApiClient.retryClient;
            w1.u_2 response = D1.b_2.q(httpClient, httpClient, request, false);
            Integer result;
            try {
                // A non-success status becomes an exception carrying the code, rather than a
                // default value.
                if (!response.c()) {
                    throw new Exception("HTTP " + response.e);
                }
                w1.w_2 body = response.h;
                Intrinsics.checkNotNull(body);
                JSONObject json = new JSONObject(body.m());
                // A missing or non-numeric "km" yields 0.
                result = new Integer(json.optInt("km", 0));
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    h0.a_2.f(response, th);
                }
            }
            response.close();
            return result;
        } catch (Throwable thrown) {
            // Every error reaches the caller unwrapped, checked ones included.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
