package app.driver2;

import org.json.JSONObject;

public final class LinkDriverJob extends Y0.h_2 implements e1.p_2 {
    public final String codigo;
    public final String baseUrl;

    public LinkDriverJob(String str, String str2, W0.c_2 continuation) {
        super(2, continuation);
        this.codigo = str;
        this.baseUrl = str2;
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        return new LinkDriverJob(this.codigo, this.baseUrl, continuation);
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        n1.p_2 scope = (n1.p_2) obj;
        return ((LinkDriverJob) i((W0.c_2) obj2, scope)).j(S0.i_2.a);
    }

    /**
     * Posts {"codigo": ...} and returns the "token" field of the reply; failures are thrown, never
     * returned as null.
     */
    @Override
    public final Object j(Object result) {
        try {
            h0.a_2.n(result);
            JSONObject put = new JSONObject().put("codigo", this.codigo);
            N0.t requestBuilder = new N0.t();
            requestBuilder.h(m1.h_2.h0(this.baseUrl, '/') + "/api/chofer/vincular");
            String jSONObject = put.toString();
            requestBuilder.f("POST", w1.b_2.c(jSONObject, ApiConfig.jsonMediaType));
            w1.q_2 client = ApiConfig.httpClient;
            w1.u_2 httpResponse = D1.b_2.q(client, client, requestBuilder.a(), false);
            int i = httpResponse.e;
            String string;
            try {
                // Both 400 and 401 surface as UnauthorizedException; any other failure status
                // becomes a plain "HTTP <status>" exception.
                if (i == 401 || i == 400) {
                    throw new UnauthorizedException();
                }
                if (!httpResponse.c()) {
                    throw new Exception("HTTP " + i);
                }
                w1.w_2 responseBody = httpResponse.h;
                // A reply without "token" throws JSONException here, which also takes the error
                // path below.
                string = new JSONObject(responseBody.m()).getString("token");
            } catch (Throwable e) {
                h0.a_2.f(httpResponse, e);
                throw e;
            }
            // Only the success path closes here; error paths hand the response to h0.a_2.f
            // together with the error.
            httpResponse.close();
            return string;
        } catch (Throwable e) {
            // Rethrows the original error unchanged, so checked exceptions leave j without being
            // wrapped.
            throw sneakyThrow(e);
        }
    }

    /* Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
