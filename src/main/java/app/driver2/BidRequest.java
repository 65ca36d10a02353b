package app.driver2;

import org.json.JSONObject;

/* Envía la puja del chofer para un viaje; devuelve "" si el servidor la acepta o el
   código de error que responda. */
public final class BidRequest extends Y0.h_2 implements e1.p_2 {
    public final String tripId;
    public final int price;
    public final String baseUrl;
    public final String token;

    public BidRequest(String str, int i, String str2, String str3, W0.c_2 continuation) {
        super(2, continuation);
        this.tripId = str;
        this.price = i;
        this.baseUrl = str2;
        this.token = str3;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        n1.p_2 scope = (n1.p_2) obj;
        return ((BidRequest) i((W0.c_2) obj2, scope)).j(S0.i_2.a);
    }

    @Override
    public final W0.c_2 i(W0.c_2 obj, Object obj2) {
        String str = this.baseUrl;
        String str2 = this.token;
        return new BidRequest(this.tripId, this.price, str, str2, obj);
    }

    @Override
    public final Object j(Object obj) {
        try {
            String str = "error";
            h0.a_2.n(obj);

            // Request body, e.g. {"viajeId":"abc","precio":150}. price is sent as a JSON integer.
            String string = new JSONObject().put("viajeId", this.tripId).put("precio", this.price).toString();
            f1.h_2.d(string, "toString(...)");
            N0.t builder = new N0.t();

            char[] charArray = {'/'};
            builder.h(m1.h_2.h0(this.baseUrl, charArray) + "/api/chofer/pujar");
            builder.e("Authorization", "Bearer " + this.token);
            builder.f("POST", w1.b_2.c(string, ApiClient.jsonMediaType));
            M.h_2 request = builder.a();
            w1.q_2 httpClient = ApiClient.retryClient;
            w1.u_2 response = D1.b_2.q(httpClient, httpClient, request, false);
            String result;
            try {
                w1.w_2 responseBody = response.h;
                String body = responseBody != null ? responseBody.m() : null;
                // "" is the success value. A missing body is read as "".
                result = "";
                if (body == null) {
                    body = "";
                }
                // On a failed response, returns the body's "error" field. If the body is not JSON,
                // the literal "error" is kept.
                if (!response.c()) {
                    try {
                        str = new JSONObject(body).optString("error", "error");
                    } catch (Exception unused) {
                    }
                    result = str;
                }
            } catch (Throwable th) {
                h0.a_2.f(response, th);
                throw th;
            }
            // The response is closed on both paths. On a read failure the error is rethrown after
            // closing.
            response.close();
            return result;
        } catch (Throwable th) {
            // rethrow lets checked exceptions pass through unchanged without declaring them.
            throw rethrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
