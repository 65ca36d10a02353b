package app.driver2;

import org.json.JSONObject;

/**
 * Sends an empty-body POST for one driver and date. The result is an empty string on success, or
 * an error message.
 */
public final class ScheduledRidesRequest extends Y0.h_2 implements e1.p_2 {
    public final String baseUrl;
    public final String token;
    public final String driverId;
    public final String dateKey;

    public ScheduledRidesRequest(String baseUrl, String driverId, String fechaIso, String str, W0.c_2 coVar) {
        super(2, coVar);
        this.baseUrl = baseUrl;
        this.driverId = driverId;
        this.dateKey = fechaIso;
        this.token = str;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        return ((ScheduledRidesRequest) i((W0.c_2) obj2, obj)).j(S0.i_2.a);
    }

    @Override
    public final W0.c_2 i(W0.c_2 coVar, Object obj) {
        // Builds a fresh request with the same parameters, bound to the given continuation.
        return new ScheduledRidesRequest(baseUrl, driverId, dateKey, token, coVar);
    }

    @Override
    public final Object j(Object obj) {
        String mensaje = "error";
        h0.a_2.n(obj);
        final N0.t aVar = new N0.t();
        aVar.h(m1.h_2.h0(baseUrl, new char[]{'/'}) + "/api/chofer/programados/" + driverId + "/" + dateKey);
        aVar.e("Authorization", "Bearer " + token);
        aVar.f("POST", w1.b_2.d(new byte[0]));
        M.h_2 request = aVar.a();
        w1.q_2 client = ApiConfig.httpClient;
        w1.u_2 response = D1.b_2.q(client, client, request, false);
        String resultado;
        try {
            w1.w_2 bodyVar = response.h;
            String string;
            if (bodyVar != null) {
                string = bodyVar.m();
            } else {
                string = null;
            }
            resultado = "";
            if (string == null) {
                string = "";
            }
            // on failure the server's error message is returned, otherwise an empty string
            if (!response.c()) {
                try {
                    // A body that is not JSON, or has no "error" field, yields "error".
                    mensaje = new JSONObject(string).optString("error", "error");
                } catch (Exception e) {
                }
                resultado = mensaje;
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                h0.a_2.f(response, th);
            }
        }
        // The normal path closes here. The exception path closes the response before rethrowing.
        response.close();
        return resultado;
    }
}
