package app.driver2;

import org.json.JSONObject;

import D1.Formatter;
import e1.Function2;
import f1.Intrinsics;
import n1.CoroutineScope;
import S0.Unit;
import W0.Continuation;
import Y0.SuspendLambda;

/**
 * Suspend lambda that fetches the seat count from the central API, authenticating with a bearer
 * token.
 */
public final class FetchSeatsCoroutine extends SuspendLambda implements Function2 {
    public final String $token;

    public FetchSeatsCoroutine(String token, Continuation continuation) {
        super(2, continuation);
        this.$token = token;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((FetchSeatsCoroutine) i((Continuation) obj2, scope)).j(Unit.a);
    }

    /**
     * Each invocation builds a new instance bound to the same token.
     */
    @Override
    public final Continuation i(Continuation continuation, Object obj) {
        return new FetchSeatsCoroutine(this.$token, continuation);
    }

    @Override
    public final Object j(Object obj) {
        try {
            h0.a_2.n(obj);
            N0.t requestBuilder = new N0.t();
            requestBuilder.h(m1.h_2.h0("https://central.example", '/') + "/api/chofer/asientos");
            requestBuilder.e("Authorization", "Bearer ".concat(this.$token));
            requestBuilder.d();
            M.h_2 request = requestBuilder.a();
            w1.q_2 httpClient = ApiClient.retryClient;
            w1.u_2 response = Formatter.executeCall(httpClient, httpClient, request, false);
            Integer num;
            try {
                // When response.c() is false the call fails with "HTTP " followed by response.e,
                // and the body is not read.
                if (!response.c()) {
                    throw new Exception("HTTP " + response.e);
                }
                w1.w_2 responseBody = response.h;
                Intrinsics.b(responseBody);
                // A missing or non-numeric "asientos" value yields 4.
                num = new Integer(new JSONObject(responseBody.m()).optInt("asientos", 4));
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    h0.a_2.f(response, th);
                }
            }
            // On success the response is closed here, before the value is returned.
            response.close();
            return num;
        } catch (Throwable th2) {
            throw sneakyThrow(th2);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
