package app.driver2;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * Posts the shift summary JSON with a bearer token and yields the HTTP status and body text as a
 * pair.
 */
public final class TurnoSummaryFetcher extends Y0.h_2 implements Function2 {

    public final String baseUrl;

    public final String token;

    public final JSONObject body;

    public TurnoSummaryFetcher(String baseUrl, String token, JSONObject body, W0.c_2 continuation) {
        super(2, continuation);
        this.baseUrl = baseUrl;
        this.token = token;
        this.body = body;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TurnoSummaryFetcher) i((W0.c_2) obj2, (n1.p_2) obj)).j(Unit.INSTANCE);
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        return new TurnoSummaryFetcher(this.baseUrl, this.token, this.body, continuation);
    }

    // posts the shift summary; any failure yields (0, "")
    @Override
    public final Object j(Object obj) {
        h0.a_2.n(obj);
        w1.u_2 response;
        try {
            N0.t requestBuilder = new N0.t();
            String url = m1.h_2.h0(this.baseUrl, '/');
            String str = this.token;
            requestBuilder.h(url + "/api/chofer/turno-resumen");
            // The token is sent as is after "Bearer ".
            requestBuilder.e("Authorization", "Bearer ".concat(str));
            String string = this.body.toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            requestBuilder.f("POST", w1.b_2.c(string, ApiConfig.json));
            M.h_2 request = requestBuilder.a();
            w1.q_2 client = ApiConfig.client;
            client.getClass();
            response = new A1.j_2(client, request, false).e();
        } catch (Exception unused) {
            // Failure while building or sending the request yields status 0 with an empty body; a
            // real response never has status 0.
            return new Pair(new Integer(0), "");
        }
        Pair result;
        try {
            w1.w_2 responseBody = response.h;
            // A response without a body gives an empty string.
            result = new Pair(new Integer(response.e), responseBody != null ? responseBody.m() : "");
        } catch (Throwable failure) {
            try {
                h0.a_2.f(response, failure);
                throw failure;
            } catch (Exception unused) {
                // Failure while reading the body also yields (0, "").
                return new Pair(new Integer(0), "");
            }
        }
        try {
            // The response is closed only after its body is read; if closing fails, the read
            // result is dropped for (0, "").
            response.close();
            return result;
        } catch (Exception unused) {
            return new Pair(new Integer(0), "");
        }
    }
}
