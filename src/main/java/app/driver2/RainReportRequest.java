package app.driver2;

import org.json.JSONObject;

/**
 * Coroutine body that posts a rain report and turns the JSON reply into a RainAlert.
 */
public final class RainReportRequest extends Y0.h_2 implements e1.p_2 {
    public final String $respuesta;
    public final String $token;
    public final Double lat;
    public final Double lng;

    public RainReportRequest(Double lat, Double lng, String respuesta, String token, W0.c_2 continuation) {
        super(2, continuation);
        this.lat = lat;
        this.lng = lng;
        this.$respuesta = respuesta;
        this.$token = token;
    }

    @Override
    public final Object j(Object $result) {
        try {
            h0.a_2.n($result);
            JSONObject body = new JSONObject();
            Double d2 = lat;
            Double d3 = lng;
            String str = $respuesta;
            // Coordinates are sent only as a pair; if either is null, neither is sent.
            if (d2 != null && d3 != null) {
                body.put("lat", d2.doubleValue());
                body.put("lng", d3.doubleValue());
            }
            if (str != null) {
                body.put("respuesta", str);
            }
            N0.t builder = new N0.t();
            builder.h(m1.h_2.h0("https://api.example", '/') + "/api/chofer/lluvia");
            builder.e("Authorization", "Bearer ".concat($token));
            String string2 = body.toString();
            f1.h_2.d(string2, "toString(...)");
            builder.f("POST", w1.b_2.c(string2, ApiClient.jsonMediaType));
            M.h_2 request = builder.a();
            w1.q_2 client = ApiClient.retryClient;
            client.getClass();
            w1.u_2 response = new A1.j_2(client, request, false).e();
            RainAlert rainAlert;
            try {
                w1.w_2 responseBody = response.h;
                String text;
                if (responseBody != null) {
                    text = responseBody.m();
                } else {
                    text = null;
                }
                if (text == null) {
                    text = "";
                }
                // An absent or blank body parses as "{}", giving ok false, motivo "", zona "tu
                // zona", n 1 and repetido false; malformed non-blank text throws JSONException.
                JSONObject optString = new JSONObject(m1.h_2.O(text) ? "{}" : text);
                rainAlert = new RainAlert(optString.optBoolean("ok"), optString.optString("motivo", ""), optString.optString("zona", "tu zona"), optString.optInt("n", 1), optString.optBoolean("repetido"));
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    h0.a_2.f(response, th);
                }
            }
            // Reached only when parsing succeeded; a failure leaves through the finally above
            // instead.
            response.close();
            return rainAlert;
        } catch (Throwable thrown) {
            // Network and JSON errors reach the caller as the original exception type, unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        // Each continuation gets a fresh instance carrying the same request fields.
        return new RainReportRequest(lat, lng, $respuesta, $token, continuation);
    }

    @Override
    public final Object d(Object p1, Object p2) {
        n1.p_2 scope = (n1.p_2) p1;
        return ((RainReportRequest) i((W0.c_2) p2, scope)).j(S0.i_2.a);
    }

    // Rethrows checked exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
