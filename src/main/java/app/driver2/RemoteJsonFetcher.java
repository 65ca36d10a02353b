package app.driver2;

import org.json.JSONObject;

/**
 * Issues a GET for baseUrl joined with path through the shared retry client and returns the body
 * parsed as a JSONObject.
 */
public final class RemoteJsonFetcher extends Y0.h_2 implements e1.p_2 {

    public final String baseUrl;

    public final String path;

    public RemoteJsonFetcher(String baseUrl, String path, W0.c_2 completion) {
        super(2, completion);
        this.baseUrl = baseUrl;
        this.path = path;
    }

    @Override
    public final Object d(Object scopeObject, Object completion) {
        n1.p_2 scope = (n1.p_2) scopeObject;
        return ((RemoteJsonFetcher) this.i((W0.c_2) completion, scope)).j(S0.i_2.a);
    }

    @Override
    public final W0.c_2 i(W0.c_2 completion, Object value) {
        return new RemoteJsonFetcher(this.baseUrl, this.path, completion);
    }

    @Override
    public final Object j(Object outcome) {
        try {
            h0.a_2.n(outcome);
            N0.t requestBuilder = new N0.t();
            String url = m1.h_2.h0(this.baseUrl, new char[]{'/'});
            String p = this.path;
            if (!m1.p_2.E(p, "/", false)) {
                // A path without a leading slash gets one, so path "status" is requested as url +
                // "/status".
                p = "/".concat(p);
            }
            requestBuilder.h(url + p);
            requestBuilder.d();
            M.h_2 request = requestBuilder.a();
            w1.q_2 httpClient = ApiClient.retryClient;
            w1.u_2 response = D1.b_2.q(httpClient, httpClient, request, false);

            Object ctInternal;
            try {
                // A response failing c() becomes an exception whose message is "HTTP " followed by
                // response.e, so callers never receive a partial object.
                if (!response.c()) {
                    String msg = "HTTP " + response.e;
                    throw new Exception(msg);
                }

                w1.w_2 body = response.h;
                f1.h_2.b(body);
                String json = body.m();
                ctInternal = new JSONObject(json);
            } catch (Throwable t) {
                try {
                    throw t;
                } finally {
                    h0.a_2.f(response, t);
                }
            }

            response.close();
            return ctInternal;
        } catch (Throwable err) {
            // Checked exceptions, including JSONException, reach the caller unwrapped.
            throw sneakyThrow(err);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
