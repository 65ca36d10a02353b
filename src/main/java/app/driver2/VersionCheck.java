package app.driver2;

import org.json.JSONObject;

import e1.Function2;
import S0.Unit;
import W0.Continuation;
import Y0.SuspendLambda;
import f1.Intrinsics;

// Consulta al servidor la versión publicada de la app.
public final class VersionCheck extends SuspendLambda implements Function2 {
    public final String baseUrl;

    /**
     * Each run gets its own instance; baseUrl is the only state carried over.
     */
    public VersionCheck(String str, Continuation continuation) {
        super(2, continuation);
        this.baseUrl = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n1.p_2 scope = (n1.p_2) obj;
        // A fresh instance is built for every call, so repeated invocations never share one; the
        // scope object is not passed on to it.
        return ((VersionCheck) i((Continuation) obj2, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation i(Continuation completion, Object obj) {
        // The second argument is ignored; only baseUrl and the new continuation are kept.
        return new VersionCheck(this.baseUrl, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            h0.a_2.n(obj);
            N0.t requestBuilder = new N0.t();
            char[] trimChars = {'/'};
            requestBuilder.h(m1.h_2.h0(this.baseUrl, trimChars) + "/api/app/version");
            requestBuilder.d();
            M.h_2 request = requestBuilder.a();
            w1.q_2 httpClient = ApiClient.retryClient;
            w1.u_2 httpResponse = D1.b_2.q(httpClient, httpClient, request, false);
            VersionInfo versionInfo;
            try {
                if (!httpResponse.c()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("HTTP ");
                    sb.append(httpResponse.e);
                    throw new Exception(sb.toString());
                }
                w1.w_2 responseBody = httpResponse.h;
                Intrinsics.checkNotNull(responseBody);
                JSONObject jSONObject = new JSONObject(responseBody.m());
                // versionCode and url are required: getInt and getString throw JSONException when
                // the key is missing or has the wrong type, and that escapes the coroutine.
                // versionName is optional, and optString never yields null.
                int i = jSONObject.getInt("versionCode");
                String versionName = jSONObject.optString("versionName");
                Intrinsics.checkNotNullExpressionValue(versionName, "optString(...)");
                String url = jSONObject.getString("url");
                Intrinsics.checkNotNullExpressionValue(url, "getString(...)");
                // bytes is optional and defaults to 0; a negative value becomes 0, so bytes built
                // here is never negative.
                long optLong = jSONObject.optLong("bytes", 0L);
                if (optLong < 0) {
                    optLong = 0;
                }
                versionInfo = new VersionInfo(i, versionName, url, optLong);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    h0.a_2.f(httpResponse, th);
                }
            }
            httpResponse.close();
            return versionInfo;
        } catch (Throwable thrown) {
            // Checked exceptions are rethrown unchanged rather than wrapped, so callers see the
            // original type.
            throw sneakyThrow(thrown);
        }
    }

    // Relanza la excepción sin tener que declararla.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown as it is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
