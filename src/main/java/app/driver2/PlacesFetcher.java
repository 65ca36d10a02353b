/*
 * A coroutine body that GETs nearby places for the captured coordinates, with the bearer token. It
 * returns an HttpResult holding the status code and body text, or null on failure. Any status
 * code, errors included, gives an HttpResult, so status checks are left to the caller. create
 * copies the captured values into a new instance, and invoke runs it at once with Unit. execute()
 * on ApiClient.fastClient blocks until the response arrives.
 */
package app.driver2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PlacesFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final double $lat;
    public final double $lng;
    public final String $token;

    public PlacesFetcher(double lat, double lng, String token, Continuation continuation) {
        super(2, continuation);
        this.$lat = lat;
        this.$lng = lng;
        this.$token = token;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume value throws here, before any try, so it is not turned into null.
        ResultKt.throwOnFailure(result);
        Response response;
        try {
            Request.Builder builder = new Request.Builder();
            // The coordinates use Java's double formatting, so -0.18 appears as "-0.18", while
            // values below 0.001 in size appear in exponent form, such as "1.0E-4".
            builder.url(StringsKt.trimEnd("https://api.example", '/') + "/api/chofer/lugares?lat=" + this.$lat + "&lng=" + this.$lng);
            builder.header("Authorization", "Bearer ".concat(this.$token));
            builder.get();
            Request request = builder.build();
            OkHttpClient client = ApiClient.fastClient;
            response = client.newCall(request).execute();
        } catch (Exception e) {
            // An Exception while building or executing the call, for example with no network,
            // gives null.
            return null;
        }
        HttpResult httpResult;
        try {
            ResponseBody body = response.body();
            // A missing body and a null text both become an empty string, so HttpResult always
            // gets non-null text.
            String text = body != null ? body.string() : null;
            httpResult = new HttpResult(response.code(), text == null ? "" : text);
        } catch (Throwable th) {
            // Cierra la respuesta; los errores que no son Exception se propagan.
            try {
                // A failure while reading first closes the response; if closing throws an
                // Exception, the result is null.
                CloseableKt.closeFinally(response, th);
            } catch (Exception e) {
                return null;
            }
            // Reading failures that are Exceptions give null, while Errors are rethrown unchanged.
            if (th instanceof Exception) {
                return null;
            }
            throw rethrow(th);
        }
        try {
            // On success the response is closed before returning. If closing throws, the built
            // result is discarded and null is returned.
            response.close();
            return httpResult;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PlacesFetcher(this.$lat, this.$lng, this.$token, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((PlacesFetcher) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Relanza cualquier Throwable sin declararlo.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
