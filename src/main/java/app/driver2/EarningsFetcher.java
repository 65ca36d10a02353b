/*
 * Performs one authenticated GET of the driver earnings endpoint inside a coroutine and returns
 * the response body as a String. invoke builds a fresh instance through create and runs
 * invokeSuspend. invokeSuspend makes a blocking OkHttp call on the shared ApiConfig client, so the
 * dispatcher thread waits for the network. A non-success status becomes HttpStatusException
 * carrying the status code, and every failure is rethrown as the same object.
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

/** GET /api/chofer/ganancias con el token del chofer; devuelve el cuerpo como texto. */
public final class EarningsFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Sent after "Bearer " in the Authorization header of each request.
     */
    public final String token;

    public EarningsFetcher(String token, Continuation continuation) {
        super(2, continuation);
        this.token = token;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((EarningsFetcher) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new EarningsFetcher(this.token, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // Rethrows if the coroutine was resumed with a failure. There is no suspension point,
            // so one pass does all the work and returns the body directly.
            ResultKt.throwOnFailure(result);
            Request.Builder requestBuilder = new Request.Builder();
            // Trailing slashes are trimmed from the base before the path is appended, so the
            // joined URL never contains a doubled slash.
            requestBuilder.url(StringsKt.trimEnd("https://dispatch.example", '/') + "/api/chofer/ganancias");
            requestBuilder.header("Authorization", "Bearer ".concat(this.token));
            requestBuilder.get();
            Request request = requestBuilder.build();
            OkHttpClient client = ApiConfig.client;
            Response response = client.newCall(request).execute();
            String body;
            try {
                if (!response.isSuccessful()) {
                    throw new HttpStatusException(response.code());
                }
                ResponseBody responseBody = response.body();
                // An absent body throws NullPointerException here, and it is then closed and
                // rethrown like any other failure.
                Intrinsics.checkNotNull(responseBody);
                body = responseBody.string();
            } catch (Throwable error) {
                // On failure, the response is closed with the error before the error
                // propagates. On success, the response is closed explicitly after the body is
                // read.
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(response, error);
                }
            }
            response.close();
            return body;
        } catch (Throwable thrown) {
            // Checked exceptions such as the IOException from execute leave the method as they
            // are, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /** Relanza cualquier excepción, también las comprobadas, sin declararla. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type exists only so callers can write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
