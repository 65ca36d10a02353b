package app.driver2;

import org.json.JSONObject;

/**
 * Coroutine body that posts the phone and PIN to the login endpoint and returns the "token" string
 * from the JSON reply.
 */
public final class LoginTokenFetcher2 extends Y0.h_2 implements e1.p_2 {
    public final String $phone;
    public final String $pin;
    public final String $baseUrl;

    public LoginTokenFetcher2(String str, String str2, String str3, W0.c_2 continuation) {
        super(2, continuation);
        this.$phone = str;
        this.$pin = str2;
        this.$baseUrl = str3;
    }

    @Override
    public final Object d(Object scope, Object continuation) {
        n1.p_2 coroutineScope = (n1.p_2) scope;
        return ((LoginTokenFetcher2) i((W0.c_2) continuation, coroutineScope)).j(S0.i_2.a);
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object value) {
        return new LoginTokenFetcher2(this.$phone, this.$pin, this.$baseUrl, continuation);
    }

    @Override
    public final Object j(Object result) {
        try {
            h0.a_2.n(result);
            JSONObject body = new JSONObject().put("telefono", this.$phone).put("pin", this.$pin);
            N0.t builder = new N0.t();
            builder.h(m1.h_2.h0(this.$baseUrl, new char[]{'/'}) + "/api/chofer/login");
            String string = body.toString();
            f1.h_2.d(string, "toString(...)");
            builder.f("POST", w1.b_2.c(string, ApiClient.jsonMediaType));
            M.h_2 request = builder.a();
            w1.q_2 httpClient = ApiClient.retryClient;
            w1.u_2 response = D1.b_2.q(httpClient, httpClient, request, false);
            int code = response.e;
            String token;
            try {
                // A 401 raises UnauthorizedException and a 410 raises RequestException, so callers
                // can tell them apart. Any other unsuccessful code becomes a generic "HTTP n"
                // exception.
                if (code == 401) {
                    throw new UnauthorizedException();
                }
                if (code == 410) {
                    throw new RequestException();
                }
                if (!response.c()) {
                    throw new Exception("HTTP " + code);
                }
                w1.w_2 responseBody = response.h;
                f1.h_2.b(responseBody);
                // If the reply has no "token" key, getString throws and the error propagates.
                token = new JSONObject(responseBody.m()).getString("token");
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    h0.a_2.f(response, th);
                }
            }
            response.close();
            return token;
        } catch (Throwable undeclared) {
            // Checked exceptions are rethrown unchanged, without being wrapped or declared.
            throw rethrow(undeclared);
        }
    }

    // Relanza cualquier Throwable sin declararlo.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
