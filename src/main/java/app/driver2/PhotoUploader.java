package app.driver2;

import org.json.JSONObject;

/**
 * Coroutine block that posts a delivery photo for a trip and yields an S0.c_2 holding the HTTP
 * status and the server's error text.
 */
public final class PhotoUploader extends Y0.h_2 implements e1.p_2 {
    public final String tripId;
    public final String photo;
    public final String baseUrl;
    public final String token;

    public PhotoUploader(String str, String str2, String str3, String str4, W0.c_2 continuation) {
        super(2, continuation);
        this.tripId = str;
        this.photo = str2;
        this.baseUrl = str3;
        this.token = str4;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        n1.p_2 scope = (n1.p_2) obj;
        return ((PhotoUploader) i((W0.c_2) obj2, scope)).j(S0.i_2.a);
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        return new PhotoUploader(this.tripId, this.photo, this.baseUrl, this.token, continuation);
    }

    @Override
    public final Object j(Object obj) {
        h0.a_2.n(obj);
        try {
            JSONObject jSONObjectPut = new JSONObject().put("viajeId", this.tripId).put("foto", this.photo);
            N0.t requestBuilder = new N0.t();
            requestBuilder.h(m1.h_2.h0(this.baseUrl, '/') + "/api/chofer/foto-entrega");
            requestBuilder.e("Authorization", "Bearer ".concat(this.token));
            String string = jSONObjectPut.toString();
            requestBuilder.f("POST", w1.b_2.c(string, ApiConfig.JSON));
            M.h_2 request = requestBuilder.a();
            w1.q_2 client = ApiConfig.httpClient;
            w1.u_2 response = new A1.j_2(client, request, false).e();
            S0.c_2 result;
            try {
                w1.w_2 responseBody = response.h;
                // A missing body reads as an empty string, which then fails JSON parsing and
                // leaves the error text empty.
                String strM = responseBody != null ? responseBody.m() : "";
                Integer numValueOf = new Integer(response.e);
                String strOptString = "";
                try {
                    // A body that is not JSON is ignored so that the status code is still
                    // reported.
                    strOptString = new JSONObject(strM).optString("error");
                } catch (Exception unused) {
                }
                result = new S0.c_2(numValueOf, strOptString);
            } catch (Throwable th) {
                // Closes the response while keeping the original failure
                h0.a_2.f(response, th);
                throw th;
            }
            response.close();
            return result;
        } catch (Exception e) {
            // Any failure to build, send or read the request yields status 0 with empty error
            // text, so 0 means no usable response.
            return new S0.c_2(new Integer(0), "");
        }
    }
}
