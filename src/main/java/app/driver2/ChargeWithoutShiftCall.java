package app.driver2;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * Posts a charge made without an active shift to /api/chofer/cobro-sin-turno.
 * Returns the HTTP status code and response body, or (0, "") when the request fails.
 */
public final class ChargeWithoutShiftCall extends Y0.h_2 implements Function2 {
    public final String $apiUrl;
    public final String $token;
    public final JSONObject $body;


    public ChargeWithoutShiftCall(String s, String s2, JSONObject jSONObject, W0.c_2 continuation) {
        super(2, continuation);
        this.$apiUrl = s;
        this.$token = s2;
        this.$body = jSONObject;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        n1.p_2 coroutineScope = (n1.p_2) scope;
        return ((ChargeWithoutShiftCall) i((W0.c_2) continuation, coroutineScope)).j(Unit.INSTANCE);
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        String str = this.$apiUrl;
        return new ChargeWithoutShiftCall(str, this.$token, this.$body, continuation);
    }

    @Override
    public final Object j(Object obj) {
        h0.a_2.n(obj);
        try {
            N0.t builder = new N0.t();
            builder.h(StringsKt.trimEnd(this.$apiUrl, '/') + "/api/chofer/cobro-sin-turno");
            builder.e("Authorization", "Bearer " + this.$token);
            String json = this.$body.toString();
            builder.f("POST", w1.b_2.c(json, ApiClient.jsonMediaType));
            M.h_2 request = builder.a();
            w1.q_2 httpClient = ApiClient.slowClient;
            w1.u_2 response = new A1.j_2(httpClient, request, false).e();
            Pair pair;
            try {
                int i = response.e;
                Integer integer = new Integer(i);
                w1.w_2 responseBody = response.h;
                String text = responseBody != null ? responseBody.m() : "";
                pair = new Pair(integer, text);
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    h0.a_2.f(response, th);
                    throw th2;
                }
            }
            response.close();
            return pair;
        } catch (Exception unused) {
            return new Pair(new Integer(0), "");
        }
    }
}
