package app.driver2;

import java.net.URLEncoder;

/**
 * Coroutine block that asks the server for the places of one province. It yields an HttpResult, or
 * null when the request, the body read or the close fails.
 */
public final class OfferStatusRequest extends Y0.h_2 implements e1.p_2 {
    public final String baseUrl;
    public final String province;
    public final String token;

    public OfferStatusRequest(String str, String str2, String str3, W0.c_2 continuation) {
        super(2, continuation);
        this.baseUrl = str;
        this.province = str2;
        this.token = str3;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        n1.p_2 coroutineScope = (n1.p_2) obj;
        return ((OfferStatusRequest) i((W0.c_2) obj2, coroutineScope)).j(S0.i_2.a);
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        return new OfferStatusRequest(this.baseUrl, this.province, this.token, continuation);
    }

    @Override
    public final Object j(Object obj) {
        h0.a_2.n(obj);
        w1.u_2 response;
        try {
            N0.t builder = new N0.t();
            // The province is URL-encoded as UTF-8, so spaces and accented letters arrive as one
            // query value.
            builder.h(m1.h_2.h0(this.baseUrl, '/') + "/api/chofer/lugares?prov=" + URLEncoder.encode(this.province, "UTF-8"));
            builder.e("Authorization", "Bearer " + this.token);
            builder.d();
            M.h_2 request = builder.a();
            w1.q_2 client = ApiClient.fastClient;
            response = new A1.j_2(client, request, false).e();
        } catch (Exception unused) {
            return null;
        }
        HttpResult result;
        try {
            w1.w_2 body = response.h;
            String text = body != null ? body.m() : null;
            // A missing body becomes empty text, so HttpResult never receives a null string.
            if (text == null) {
                text = "";
            }
            result = new HttpResult(response.e, text);
        } catch (Throwable t) {
            // Close the response with the failure attached, then rethrow it
            try {
                h0.a_2.f(response, t);
                throw t;
            } catch (Exception unused) {
                return null;
            }
        }
        // The result is handed back only after close succeeds. A failing close discards a body
        // that was already read and returns null.
        try {
            response.close();
            return result;
        } catch (Exception unused) {
        }
        return null;
    }
}
