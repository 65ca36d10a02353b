package app.driver2;

import org.json.JSONObject;

/**
 * Coroutine body that posts one photo as JSON and returns a RespuestaFoto; any Exception along the
 * way is mapped to the status-0 result at the end.
 */
public final class UploadDriverPhoto extends Y0.h_2 implements e1.p_2 {
    public final String type;
    public final String photo;
    public final String installation;
    public final long capture;
    public final String host;
    public final String token;

    public UploadDriverPhoto(String tipo, String foto, String instalacion, long captura, String host, String token, W0.c_2 continuation) {
        super(2, continuation);
        this.type = tipo;
        this.photo = foto;
        this.installation = instalacion;
        this.capture = captura;
        this.host = host;
        this.token = token;
    }

    @Override
    public final Object d(Object scope, Object continuation) {
        return ((UploadDriverPhoto) i((W0.c_2) continuation, scope)).j(S0.i_2.a);
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        String str = this.host;
        String str2 = this.token;
        return new UploadDriverPhoto(this.type, this.photo, this.installation, this.capture, str, str2, continuation);
    }

    @Override
    public final Object j(Object result) {
        RespuestaFoto respuestaFoto;
        try {
            // These keys are the request field names; the capture value goes out as a JSON number.
            JSONObject put = new JSONObject().put("tipo", this.type).put("foto", this.photo).put("instalacion", this.installation).put("captura", this.capture);
            N0.t requestBuilder = new N0.t();
            StringBuilder sb = new StringBuilder();
            sb.append(m1.h_2.h0(this.host, '/'));
            sb.append("/api/chofer/foto");
            requestBuilder.h(sb.toString());
            requestBuilder.e("Authorization", "Bearer " + this.token);
            String jSONObject = put.toString();
            requestBuilder.f("POST", w1.b_2.c(jSONObject, ApiConfig.mediaType));
            M.h_2 request = requestBuilder.a();
            w1.q_2 client = ApiConfig.client;
            w1.u_2 httpResponse = new A1.j_2(client, request, false).e();
            try {
                w1.w_2 rb = httpResponse.h;
                // A missing body becomes "", which fails the JSON parse below.
                String body = rb != null ? rb.m() : "";
                JSONObject jSONObject2 = null;
                Boolean booleanValue = null;
                // A non-JSON body is tolerated: the HTTP status is still returned, with error ""
                // and the other fields null.
                try {
                    jSONObject2 = new JSONObject(body);
                } catch (Exception unused) {
                }
                int statusCode = httpResponse.e;
                String str = "";
                String errorMsg;
                if (jSONObject2 != null && (errorMsg = jSONObject2.optString("error")) != null) {
                    str = errorMsg;
                }
                String str3 = null;
                if (jSONObject2 != null && (errorMsg = jSONObject2.optString("aviso")) != null && !m1.h_2.O(errorMsg)) {
                    str3 = errorMsg;
                }
                String str2 = null;
                if (jSONObject2 != null && (errorMsg = jSONObject2.optString("captura")) != null && !m1.h_2.O(errorMsg)) {
                    str2 = errorMsg;
                }
                // Left null when the key is absent, so a missing "vigente" stays distinct from
                // false.
                if (jSONObject2 != null && jSONObject2.has("vigente")) {
                    booleanValue = Boolean.valueOf(jSONObject2.optBoolean("vigente"));
                }
                respuestaFoto = new RespuestaFoto(statusCode, str, str3, str2, booleanValue);
            } catch (Throwable th) {
                h0.a_2.f(httpResponse, th);
                throw th;
            }
            httpResponse.close();
            return respuestaFoto;
        } catch (Exception unused3) {
        }
        // Status 0 means no usable response was read.
        return new RespuestaFoto(0, "", null, null, null);
    }
}
