/*
 * Coroutine body that makes one GET with a bearer token to the /api/chofer/alcance path. It
 * returns the JSON km field as an Integer, or 0 when that field is absent. A non-success status
 * throws, and any failure reaches the caller without wrapping.
 */
package app.driver2;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FetchRangeKm extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String token;

    public FetchRangeKm(String token, Continuation continuation) {
        super(2, continuation);
        this.token = token;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Each call builds a fresh instance through create and runs it at once with Unit as the
        // resumed value.
        return ((FetchRangeKm) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchRangeKm(this.token, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // Rethrows if the coroutine was resumed with a failure instead of a value.
            ResultKt.throwOnFailure(obj);
            Request.Builder requestBuilder = new Request.Builder();
            // trimEnd strips trailing slashes from the base, so the path is joined with exactly
            // one.
            requestBuilder.url(StringsKt.trimEnd("https://dispatch.example", '/') + "/api/chofer/alcance");
            requestBuilder.header("Authorization", "Bearer ".concat(this.token));
            requestBuilder.get();
            Request request = requestBuilder.build();
            OkHttpClient httpClient = ApiClient.retryClient;
            // execute blocks the calling thread until the response arrives, using the shared
            // client from ApiClient.
            Response response = httpClient.newCall(request).execute();
            Integer result;
            try {
                if (!response.isSuccessful()) {
                    // Any status outside 200 to 299 becomes an Exception naming the code, for
                    // example "HTTP 401".
                    throw new Exception("HTTP " + response.code());
                }
                ResponseBody body = response.body();
                Intrinsics.checkNotNull(body);
                JSONObject json = new JSONObject(body.string());
                result = new Integer(json.optInt("km", 0));
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    // closeFinally closes the response and keeps the original throwable as the one
                    // rethrown.
                    CloseableKt.closeFinally(response, th);
                }
            }
            // The success path closes the response here, so it is closed exactly once on each
            // path.
            response.close();
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
