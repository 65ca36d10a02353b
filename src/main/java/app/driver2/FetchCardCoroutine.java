package app.driver2;

import org.json.JSONObject;

/**
 * Fetches the driver card. It returns null on a request exception, a failed resp.c() check, an
 * empty code or a parse error.
 */
public final class FetchCardCoroutine extends Y0.h_2 implements e1.p_2 {
    public final String token;

    public FetchCardCoroutine(String token, W0.c_2 continuation) {
        super(2, continuation);
        this.token = token;
    }

    @Override
    public final Object d(Object scope, Object continuation) {
        return ((FetchCardCoroutine) i((W0.c_2) continuation, scope)).j(S0.i_2.a);
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        return new FetchCardCoroutine(this.token, continuation);
    }

    @Override
    public final Object j(Object obj) {
        w1.u_2 resp;
        try {
            N0.t requestBuilder = new N0.t();
            requestBuilder.h(m1.h_2.h0("https://app.example", '/') + "/api/chofer/tarjeta");
            requestBuilder.e("Authorization", "Bearer ".concat(this.token));
            M.h_2 request = requestBuilder.a();
            w1.q_2 client = ApiConfig.client;
            resp = new A1.j_2(client, request, false).e();
        } catch (Exception e) {
            return null;
        }
        Tarjeta tarjeta = null;
        try {
            try {
                // The body is parsed only when resp.c() holds; otherwise tarjeta stays null.
                if (resp.c()) {
                    w1.w_2 rb = resp.h;
                    // A missing body parses as an empty object, which leaves codigo empty and the
                    // result null.
                    JSONObject o = new JSONObject(rb != null ? rb.m() : "{}");
                    String codigo = o.optString("codigo");
                    // A card needs a code; the other fields fall back to "" or 0 when absent.
                    if (!m1.h_2.O(codigo)) {
                        String urlImagen = o.optString("url");
                        int bono = o.optInt("bono");
                        int clientes = o.optInt("clientes");
                        int canjes = o.optInt("canjes");
                        String bonoZona = o.optString("bonoZona");
                        if (m1.h_2.O(bonoZona))
                            bonoZona = null;
                        tarjeta = new Tarjeta(codigo, urlImagen, bono, clientes, canjes, bonoZona);
                    }
                }
            } catch (Throwable th) {
                h0.a_2.f(resp, th);
                throw th;
            }
            resp.close();
            return tarjeta;
        } catch (Exception e) {
            return null;
        }
    }
}
