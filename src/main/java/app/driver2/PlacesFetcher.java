package app.driver2;

/**
 * Fetches places near lat/lng. Returns an HttpResult with the status and body, or null for any
 * Exception.
 */
public final class PlacesFetcher extends Y0.h_2 implements e1.p_2 {
    public final double $lat;
    public final double $lng;
    public final String $token;

    public PlacesFetcher(double lat, double lng, String token, W0.c_2 continuation) {
        super(2, continuation);
        this.$lat = lat;
        this.$lng = lng;
        this.$token = token;
    }

    @Override
    public final Object j(Object result) {
        h0.a_2.n(result);
        w1.u_2 response;
        try {
            N0.t builder = new N0.t();
            // Coordinates use Java's double formatting; for example, 10.5 and -66.9 give
            // lat=10.5&lng=-66.9, and very small values come out in exponent form.
            builder.h(m1.h_2.h0("https://api.example", '/') + "/api/chofer/lugares?lat=" + this.$lat + "&lng=" + this.$lng);
            builder.e("Authorization", "Bearer ".concat(this.$token));
            builder.d();
            M.h_2 request = builder.a();
            w1.q_2 client = ApiClient.fastClient;
            response = new A1.j_2(client, request, false).e();
        } catch (Exception e) {
            return null;
        }
        HttpResult httpResult;
        try {
            w1.w_2 body = response.h;
            String text = body != null ? body.m() : null;
            // A missing body becomes "". Non-2xx statuses are returned as well, so callers must
            // check the code.
            httpResult = new HttpResult(response.e, text == null ? "" : text);
        } catch (Throwable th) {
            // Cierra la respuesta; los errores que no son Exception se propagan.
            try {
                h0.a_2.f(response, th);
            } catch (Exception e) {
                return null;
            }
            // An Exception becomes null, while an Error propagates unchanged.
            if (th instanceof Exception) {
                return null;
            }
            throw rethrow(th);
        }
        try {
            response.close();
            return httpResult;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object value) {
        return new PlacesFetcher(this.$lat, this.$lng, this.$token, continuation);
    }

    @Override
    public final Object d(Object scope, Object continuation) {
        n1.p_2 coroutineScope = (n1.p_2) scope;
        return ((PlacesFetcher) i((W0.c_2) continuation, coroutineScope)).j(S0.i_2.a);
    }

    // Relanza cualquier Throwable sin declararlo.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
