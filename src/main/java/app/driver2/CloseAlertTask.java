package app.driver2;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Posts {"id": alertId} to the alert-close endpoint with a bearer token. The result is whether the
 * response reported success.
 */
public final class CloseAlertTask extends Y0.h_2 implements e1.p_2 {
    public final int alertId;
    public final String token;

    public CloseAlertTask(int i, W0.c_2 continuation, String str) {
        super(2, continuation);
        this.alertId = i;
        this.token = str;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        n1.p_2 scope = (n1.p_2) obj;
        W0.c_2 completion = (W0.c_2) obj2;
        return ((CloseAlertTask) i(completion, scope)).j(S0.i_2.a);
    }

    @Override
    public final W0.c_2 i(W0.c_2 completion, Object obj) {
        // Builds a fresh task carrying the same alert id and token.
        return new CloseAlertTask(alertId, completion, token);
    }

    @Override
    public final Object j(Object result) {
        h0.a_2.n(result);
        try {
            String text = new JSONObject().put("id", alertId).toString();
            f1.h_2.d(text, "toString(...)");
            Pattern pattern = w1.o_2.c;
            w1.s_2 postBody = w1.b_2.c(text, a.a_2.i("application/json"));
            N0.t requestBuilder = new N0.t();
            String base = m1.h_2.h0("https://server.example", '/');
            requestBuilder.h(base + "/api/chofer/alerta/cerrar");
            // A null token makes concat throw. The catch below turns that into false.
            requestBuilder.e("Authorization", "Bearer ".concat(token));
            requestBuilder.f("POST", postBody);
            M.h_2 request = requestBuilder.a();
            w1.q_2 http = ApiConfig.httpClient;
            http.getClass();
            w1.u_2 response = new A1.j_2(http, request, false).e();
            boolean c;
            try {
                c = response.c();
            } catch (Throwable th) {
                h0.a_2.f(response, th);
                throw th;
            }
            response.close();
            return c;
        } catch (Exception e) {
            return false;
        }
    }
}
