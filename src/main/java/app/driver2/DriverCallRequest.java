package app.driver2;

import org.json.JSONObject;

/**
 * Asks the server to place a call for a trip. The result is true only when the response succeeds
 * and closes cleanly.
 */
public final class DriverCallRequest extends Y0.h_2 implements e1.p_2 {
    public final String tripId;
    public final String token;


    public DriverCallRequest(String tripId, String token, W0.c_2 continuation) {
        super(2, continuation);
        this.tripId = tripId;
        this.token = token;
    }


    @Override
    public final Object d(Object obj, Object obj2) {
        // Each run goes through a fresh copy bound to the given continuation.
        return ((DriverCallRequest) i((W0.c_2) obj2, obj)).j(S0.i_2.a);
    }


    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        return new DriverCallRequest(this.tripId, this.token, continuation);
    }


    @Override
    public final Object j(Object obj) {
        h0.a_2.n(obj);
        boolean result = false;
        w1.u_2 response;
        try {
            // Any exception here, including a null token in concat, yields false.
            String jSONObject = new JSONObject().put("viajeId", this.tripId).toString();
            w1.s_2 body = w1.b_2.c(jSONObject, a.a_2.i("application/json"));
            N0.t builder = new N0.t();
            builder.h(m1.h_2.h0("https://rutanova.example", '/') + "/api/chofer/llamada");
            builder.e("Authorization", "Bearer ".concat(this.token));
            builder.f("POST", body);
            M.h_2 request = builder.a();
            w1.q_2 client = ApiConfig.httpClient;
            response = new A1.j_2(client, request, false).e();
        } catch (Exception e) {
            return result;
        }
        boolean success;
        try {
            success = response.c();
        } catch (Throwable th) {
            try {
                // A failure while reading the status closes the response. Any Exception then
                // yields false.
                h0.a_2.f(response, th);
                throw th;
            } catch (Exception e) {
                return result;
            }
        }
        try {
            response.close();
            result = success;
        } catch (Exception e) {
            // A failed close reports the call as unsuccessful
        }
        return result;
    }
}
