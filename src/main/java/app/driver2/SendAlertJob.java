package app.driver2;

import org.json.JSONObject;

/**
 * Posts an empty JSON body with the bearer token and yields an AlertResult only on a success
 * status, otherwise null.
 */
public final class SendAlertJob extends Y0.h_2 implements e1.p_2 {
    public final String token;

    public SendAlertJob(String token, W0.c_2 continuation) {
        super(2, continuation);
        this.token = token;
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        return new SendAlertJob(this.token, continuation);
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        n1.p_2 scope = (n1.p_2) obj;
        return ((SendAlertJob) i((W0.c_2) obj2, scope)).j(S0.i_2.a);
    }

    @Override
    public final Object j(Object result) {
        h0.a_2.n(result);
        try {
            N0.t requestBuilder = new N0.t();
            StringBuilder sb = new StringBuilder();
            sb.append(m1.h_2.h0("https://backend.example", '/'));
            sb.append("/api/chofer/alerta");
            requestBuilder.h(sb.toString());
            requestBuilder.e("Authorization", "Bearer " + this.token);
            requestBuilder.f("POST", w1.b_2.c("", a.a_2.i("application/json")));
            w1.q_2 client = ApiConfig.httpClient;
            A1.j_2 httpCall = new A1.j_2(client, requestBuilder.a(), false);
            w1.u_2 httpResponse = httpCall.e();
            Throwable th = null;
            try {
                w1.u_2 it = httpResponse;
                if (!it.c()) {
                    return null;
                }
                w1.w_2 responseBody = it.h;
                // A missing body parses as an empty object, so every field below falls back to 0.
                JSONObject jSONObject = new JSONObject(responseBody != null ? responseBody.m() : "{}");
                AlertResult alertResult = new AlertResult(jSONObject.optInt("id", 0), jSONObject.optInt("entregada", 0), jSONObject.optLong("creado", 0));
                return alertResult;
            } catch (Throwable e) {
                th = e;
                throw e;
            } finally {
                // Runs on every exit, including the early null return, and receives the error
                // rethrown above.
                h0.a_2.f(httpResponse, th);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
