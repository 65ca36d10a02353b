package app.driver2;

import org.json.JSONObject;

/**
 * Posts a mark to /api/chofer/marcas and returns the parsed BrandResponse.
 */
public final class MarcaSubmitter extends Y0.h_2 implements e1.p_2 {
    public final Integer marcaId;
    public final Boolean continuar;
    public final String tipo;
    public final Double lat;
    public final Double lng;
    public final String token;

    public MarcaSubmitter(Integer num, Boolean bool, String str, Double d, Double d2, String str2, W0.c_2 continuation) {
        super(2, continuation);
        this.marcaId = num;
        this.continuar = bool;
        this.tipo = str;
        this.lat = d;
        this.lng = d2;
        this.token = str2;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        return ((MarcaSubmitter) i((W0.c_2) obj2, obj)).j(S0.i_2.a);
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        return new MarcaSubmitter(marcaId, continuar, tipo, lat, lng, token, continuation);
    }

    @Override
    public final Object j(Object $result) {
        try {
            h0.a_2.n($result);
            JSONObject json = new JSONObject();
            // With an id, the body carries id and sigue. sigue is true unless continuar is exactly
            // FALSE, so null also counts as true. Without an id, it carries tipo, plus lat and lng
            // only when both are present.
            if (marcaId != null) {
                json.put("id", this.marcaId.intValue());
                json.put("sigue", !Boolean.FALSE.equals(this.continuar));
            } else {
                json.put("tipo", this.tipo);
                if (lat != null && lng != null) {
                    json.put("lat", this.lat.doubleValue());
                    json.put("lng", this.lng.doubleValue());
                }
            }
            N0.t builder = new N0.t();
            builder.h(m1.h_2.h0("https://rides.example", '/') + "/api/chofer/marcas");
            // A null token makes concat throw NullPointerException.
            builder.e("Authorization", "Bearer ".concat(this.token));
            builder.f("POST", w1.b_2.c(json.toString(), ApiClient.jsonMediaType));
            M.h_2 request = builder.a();
            w1.u_2 execute = D1.b_2.q(ApiClient.retryClient, ApiClient.retryClient, request, false);
            BrandResponse resultOf;
            try {
                w1.w_2 body = execute.h;
                String text = body != null ? body.m() : null;
                JSONObject response = new JSONObject(m1.h_2.O(text != null ? text : "") ? "{}" : text);
                // Fields missing from the reply fall back to opt defaults: ok and repetido false,
                // motivo and zona empty, confirman 1.
                resultOf = new BrandResponse(response.optBoolean("ok"), response.optString("motivo", ""), response.optString("zona", ""), response.optInt("confirman", 1), response.optBoolean("repetido"));
            } catch (Throwable th) {
                h0.a_2.f(execute, th);
                throw th;
            }
            execute.close();
            return resultOf;
        } catch (Throwable th) {
            // Checked exceptions such as JSONException and IOException leave unwrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
