package app.driver2;

/** One asynchronous /api/chofer/lugares round trip. Null if it fails with an exception. */
public final class PlacesRequest extends Y0.h_2 implements e1.p_2 {
    /** Bearer token sent in the Authorization header. */
    public final String token;
    /** Body posted to the endpoint. */
    public final String body;

    /**
     * Always passes arity 2 to the superclass, matching d(scope, continuation).
     */
    public PlacesRequest(String token, String body, W0.c_2 continuation) {
        super(2, continuation);
        this.token = token;
        this.body = body;
    }

    @Override
    public final Object d(Object p0, Object p1) {
        n1.p_2 scope = (n1.p_2) p0;
        return ((PlacesRequest) i((W0.c_2) p1, scope)).j(S0.i_2.a);
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object object) {
        // Each continuation gets a fresh instance with the same token and body.
        return new PlacesRequest(token, body, continuation);
    }

    @Override
    public final Object j(Object obj) {
        h0.a_2.n(obj);

        w1.u_2 response;
        // Any exception while building or executing the request gives null, with no response to
        // close.
        try {
            N0.t builder = new N0.t();
            builder.h(m1.h_2.h0("https://service.example", '/').concat("/api/chofer/lugares"));
            builder.e("Authorization", "Bearer ".concat(token));
            builder.f("POST", w1.b_2.c(body, ApiConfig.jsonMediaType));
            M.h_2 request = builder.a();
            w1.q_2 fastClient = ApiConfig.fastClient;
            fastClient.getClass();
            response = new A1.j_2(fastClient, request, false).e();
        } catch (Exception e) {
            return null;
        }

        HttpResult result;
        try {
            w1.w_2 responseBody = response.h;
            String text = responseBody != null ? responseBody.m() : null;
            // A missing body or null text becomes an empty string, so the result text is never
            // null.
            result = new HttpResult(response.e, text == null ? "" : text);
        } catch (Throwable t) {
            try {
                // Close the response, keeping the original failure.
                h0.a_2.f(response, t);
                // Only Exceptions end as null here. An Error is rethrown out of j.
                throw t;
            } catch (Exception e) {
                return null;
            }
        }

        try {
            // If close fails, null is returned even though the result was already read.
            response.close();
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
