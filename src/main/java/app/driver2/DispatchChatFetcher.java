package app.driver2;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Posts the payload to the dispatch conversation endpoint with a bearer token and returns the
 * parsed JSON body.
 */
public final class DispatchChatFetcher extends Y0.h_2 implements e1.p_2 {
    public final String $token;
    public final JSONObject $payload;

    public DispatchChatFetcher(String str, JSONObject jSONObject, W0.c_2 continuation) {
        super(2, continuation);
        this.$token = str;
        this.$payload = jSONObject;
    }

    @Override
    public final Object d(Object scope, Object continuation) {
        n1.p_2 coroutineScope = (n1.p_2) scope;
        return ((DispatchChatFetcher) i((W0.c_2) continuation, coroutineScope)).j(S0.i_2.a);
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object value) {
        return new DispatchChatFetcher(this.$token, this.$payload, continuation);
    }

    @Override
    public final Object j(Object result) {
        try {
            h0.a_2.n(result);
            N0.t b = new N0.t();
            b.h(m1.h_2.h0("https://api.example", '/') + "/api/chofer/conversacion-despacho");
            b.e("Authorization", "Bearer ".concat(this.$token));
            // no-store asks that neither side cache this exchange.
            b.e("Cache-Control", "no-store");
            String string = this.$payload.toString();
            f1.h_2.d(string, "toString(...)");
            Pattern mediaTypePattern = w1.o_2.c;
            b.f("POST", w1.b_2.c(string, a.a_2.i("application/json")));
            M.h_2 request = b.a();
            w1.q_2 httpClient = ApiClient.slowClient;
            w1.u_2 response = D1.b_2.q(httpClient, httpClient, request, false);
            JSONObject body;
            try {
                if (!response.c()) {
                    int code = response.e;
                    // Only a 4xx reply sets DispatchMessenger.offline. A 5xx or any other failure
                    // throws without setting the flag, and the call fails either way.
                    if (400 <= code && code < 500) {
                        DispatchMessenger messenger = DispatchMessenger.INSTANCE;
                        DispatchMessenger.offline = true;
                    }
                    throw new Exception("sin validación");
                }
                w1.w_2 responseBody = response.h;
                f1.h_2.b(responseBody);
                body = new JSONObject(responseBody.m());
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    h0.a_2.f(response, th);
                }
            }
            response.close();
            return body;
        } catch (Throwable undeclared) {
            // Checked exceptions are rethrown unchanged, without being declared.
            throw rethrow(undeclared);
        }
    }

    // Relanza cualquier Throwable sin declararlo.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
