/*
 * Sends a GET to baseUrl joined with path and returns the body parsed as a JSONObject. invoke
 * makes a fresh instance through create and runs invokeSuspend, which blocks on
 * ApiClient.retryClient. No Authorization header is sent. A non-success status throws with the
 * status code. The response is closed on every path, and exceptions propagate unchanged through
 * sneakyThrow.
 */
package app.driver2;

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
import org.json.JSONObject;

public final class RemoteJsonFetcher extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String baseUrl;

    public final String path;

    public RemoteJsonFetcher(String baseUrl, String path, Continuation completion) {
        super(2, completion);
        this.baseUrl = baseUrl;
        this.path = path;
    }

    @Override
    public final Object invoke(Object scopeObject, Object completion) {
        CoroutineScope scope = (CoroutineScope) scopeObject;
        return ((RemoteJsonFetcher) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RemoteJsonFetcher(this.baseUrl, this.path, completion);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        try {
            ResultKt.throwOnFailure(outcome);
            Request.Builder requestBuilder = new Request.Builder();
            // Joins base and path with exactly one slash. For example, base "a/" with path "b" and
            // base "a//" with path "/b" both give "a/b".
            String url = StringsKt.trimEnd(this.baseUrl, new char[]{'/'});
            String p = this.path;
            if (!StringsKt.startsWith(p, "/", false)) {
                p = "/".concat(p);
            }
            // OkHttp's url() throws IllegalArgumentException if the joined string is not a valid
            // HTTP or HTTPS URL.
            requestBuilder.url(url + p);
            requestBuilder.get();
            Request request = requestBuilder.build();
            OkHttpClient httpClient = ApiClient.retryClient;
            // execute() blocks the caller until a response arrives or an I/O error is thrown.
            Response response = httpClient.newCall(request).execute();

            Object ctInternal;
            try {
                // A response failing c() becomes an exception whose message is "HTTP " followed by
                // response.code(), so callers never receive a partial object.
                if (!response.isSuccessful()) {
                    String msg = "HTTP " + response.code();
                    throw new Exception(msg);
                }

                ResponseBody body = response.body();
                Intrinsics.checkNotNull(body);
                String json = body.string();
                // A body that is not a JSON object throws JSONException, and the inner catch
                // closes the response.
                ctInternal = new JSONObject(json);
            } catch (Throwable t) {
                try {
                    // Rethrows the error; closeFinally closes the response and attaches any close
                    // failure to t as suppressed.
                    throw t;
                } finally {
                    CloseableKt.closeFinally(response, t);
                }
            }

            // On success the body is already read into a string, so closing here loses nothing.
            response.close();
            return ctInternal;
        } catch (Throwable err) {
            // Lets checked exceptions such as IOException leave without a throws clause.
            throw sneakyThrow(err);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
