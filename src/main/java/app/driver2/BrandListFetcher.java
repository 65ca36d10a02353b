package app.driver2;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the driver's street marks with a bearer token and maps each array element to a
 * StreetMark.
 */
public final class BrandListFetcher extends Y0.h_2 implements e1.p_2 {

    public final String token;

    public BrandListFetcher(String token, W0.c_2 completion) {
        super(2, completion);
        this.token = token;
    }

    @Override
    public final Object d(Object scopeObject, Object completion) {
        n1.p_2 scope = (n1.p_2) scopeObject;
        return ((BrandListFetcher) this.i((W0.c_2) completion, scope)).j(S0.i_2.a);
    }

    @Override
    public final W0.c_2 i(W0.c_2 completion, Object value) {
        return new BrandListFetcher(this.token, completion);
    }

    @Override
    public final Object j(Object outcome) {
        try {
            h0.a_2.n(outcome);
            N0.t requestBuilder = new N0.t();
            requestBuilder.h(m1.h_2.h0("https://server.example", new char[]{'/'}) + "/api/chofer/marcas");
            String token = this.token;
            // The header value is "Bearer " followed by the token. concat throws
            // NullPointerException if token is null.
            requestBuilder.e("Authorization", "Bearer ".concat(token));
            requestBuilder.d();
            M.h_2 request = requestBuilder.a();
            w1.q_2 httpClient = ApiClient.retryClient;
            w1.u_2 response = D1.b_2.q(httpClient, httpClient, request, false);

            Object marcas;
            try {
                // A non-success status returns T0.t.b instead of throwing, unlike
                // RemoteJsonFetcher.
                if (!response.c()) {
                    marcas = T0.t.b;
                } else {
                    w1.w_2 body = response.h;
                    f1.h_2.b(body);
                    String json = body.m();
                    JSONArray jsonArray = new JSONArray(json);
                    j1.a_2 indexRange = v.B_2.s(0, jsonArray.length());
                    int size = T0.n_2.G(indexRange, 10);
                    ArrayList result = new ArrayList(size);
                    Iterator iterator = indexRange.iterator();

                    while (((j1.b_2) iterator).d) {
                        int index = ((j1.b_2) iterator).nextInt();
                        // getJSONObject throws if an element is not an object, which fails the
                        // whole list. The opt reads below default instead: id, ts and hasta to 0,
                        // lat and lng to NaN, tipo and zona to "", and confirman to 1.
                        JSONObject obj = jsonArray.getJSONObject(index);
                        int id = obj.optInt("id");
                        String tipo = obj.optString("tipo");
                        f1.h_2.d(tipo, "optString(...)");
                        double lat = obj.optDouble("lat");
                        double lng = obj.optDouble("lng");
                        String zona = obj.optString("zona", "");
                        f1.h_2.d(zona, "optString(...)");
                        long ts = obj.optLong("ts");
                        long hasta = obj.optLong("hasta");
                        int confirman = obj.optInt("confirman", 1);
                        StreetMark mark = new StreetMark(id, tipo, lat, lng, zona, ts, hasta, confirman);
                        result.add(mark);
                    }
                    marcas = result;
                }
            } catch (Throwable t) {
                try {
                    throw t;
                } finally {
                    h0.a_2.f(response, t);
                }
            }

            response.close();
            return marcas;
        } catch (Throwable err) {
            throw sneakyThrow(err);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
