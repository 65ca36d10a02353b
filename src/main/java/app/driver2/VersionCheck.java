/*
 * Coroutine body that fetches the published app version over HTTP: it requests /api/app/version
 * under the stored base URL with the shared ApiClient.retryClient, parses the JSON reply into a
 * VersionInfo and returns it. invoke builds a fresh instance through create and runs it at once;
 * execute is synchronous, so the calling thread waits for the reply. Any failure, including a
 * status outside 200–299 or a missing required field, reaches the caller as the original
 * throwable.
 */
package app.driver2;

import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Consulta al servidor la versión publicada de la app.
public final class VersionCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String baseUrl;

    public VersionCheck(String str, Continuation continuation) {
        super(2, continuation);
        this.baseUrl = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // create ignores the scope and binds a new instance to the given continuation, so only the
        // base URL carries over between calls.
        return ((VersionCheck) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new VersionCheck(this.baseUrl, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // A failure handed in on resumption is thrown before any request is made.
            ResultKt.throwOnFailure(obj);
            Request.Builder requestBuilder = new Request.Builder();
            char[] trimChars = {'/'};
            // All trailing slashes are trimmed, so a base such as "srv//" still yields
            // "srv/api/app/version".
            requestBuilder.url(StringsKt.trimEnd(this.baseUrl, trimChars) + "/api/app/version");
            requestBuilder.get();
            Request request = requestBuilder.build();
            OkHttpClient httpClient = ApiClient.retryClient;
            Response httpResponse = httpClient.newCall(request).execute();
            VersionInfo versionInfo;
            try {
                // A status outside 200–299 becomes an exception with text such as "HTTP 503"; the
                // catch below closes the response before it propagates.
                if (!httpResponse.isSuccessful()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("HTTP ");
                    sb.append(httpResponse.code());
                    throw new Exception(sb.toString());
                }
                ResponseBody responseBody = httpResponse.body();
                Intrinsics.checkNotNull(responseBody);
                JSONObject jSONObject = new JSONObject(responseBody.string());
                // versionCode and url are required, and getInt or getString throw JSONException
                // when they are absent; a missing versionName becomes an empty string through
                // optString.
                int i = jSONObject.getInt("versionCode");
                String versionName = jSONObject.optString("versionName");
                Intrinsics.checkNotNullExpressionValue(versionName, "optString(...)");
                String url = jSONObject.getString("url");
                Intrinsics.checkNotNullExpressionValue(url, "getString(...)");
                long optLong = jSONObject.optLong("bytes", 0L);
                // A missing or negative size is stored as 0.
                if (optLong < 0) {
                    optLong = 0;
                }
                versionInfo = new VersionInfo(i, versionName, url, optLong);
            } catch (Throwable th) {
                // Rethrowing inside try with closeFinally in finally closes the response on
                // failure, adding any close error as suppressed to the original.
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(httpResponse, th);
                }
            }
            // On success the response is closed only after its body has been read into the JSON
            // object.
            httpResponse.close();
            return versionInfo;
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException pass through without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Relanza la excepción sin tener que declararla.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the throw reaches the caller as whatever type it was; this
        // method never returns normally.
        throw (T) thrown;
    }
}
