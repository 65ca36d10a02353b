package app.driver2;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Requests a route from base plus "/api/ruta". Any failure gives null instead of an exception.
 */
public final class FetchRouteCall extends Y0.h_2 implements Function2 {
    public final String base;
    public final double olat;
    public final double olng;
    public final double dlat;
    public final double dlng;

    public FetchRouteCall(String base, double olat, double olng, double dlat, double dlng, W0.c_2 completion) {
        super(2, completion);
        this.base = base;
        this.olat = olat;
        this.olng = olng;
        this.dlat = dlat;
        this.dlng = dlng;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n1.p_2 scope = (n1.p_2) obj;
        return ((FetchRouteCall) i((W0.c_2) obj2, scope)).j(Unit.INSTANCE);
    }

    @Override
    public final W0.c_2 i(W0.c_2 completion, Object value) {
        return new FetchRouteCall(this.base, this.olat, this.olng, this.dlat, this.dlng, completion);
    }

    @Override
    public final Object j(Object obj) {
        h0.a_2.n(obj);
        w1.u_2 response;
        try {
            // Coordinates are appended through Double.toString. For example, -34.6 becomes
            // "-34.6", but 0.00001 becomes "1.0E-5".
            String url = m1.h_2.h0(this.base, '/') + "/api/ruta?olat=" + this.olat + "&olng=" + this.olng + "&dlat=" + this.dlat + "&dlng=" + this.dlng;
            w1.q_2 client = ApiConfig.client;
            N0.t builder = new N0.t();
            builder.h(url);
            builder.d();
            M.h_2 request = builder.a();
            response = new A1.j_2(client, request, false).e();
        } catch (Exception e) {
            // Network or request-building errors return null.
            return null;
        }
        // The route is only usable with at least two points.
        JSONArray array;
        try {
            // A non-successful response yields null without reading the body.
            if (response.c()) {
                w1.w_2 body = response.h;
                Intrinsics.checkNotNull(body);
                String text = body.m();
                array = new JSONObject(text).optJSONArray("puntos");
                if (array == null || array.length() < 2) {
                    array = null;
                }
            } else {
                array = null;
            }
        } catch (Throwable t) {
            // Any failure while reading or parsing the body ends in null.
            try {
                h0.a_2.f(response, t);
                throw t;
            } catch (Exception e) {
                return null;
            }
        }
        try {
            // On the normal path the response is closed before the array, or null, is returned.
            response.close();
            return array;
        } catch (Exception e) {
            return null;
        }
    }
}
