/*
 * Coroutine body that fetches a seat count from the server. It sends an authenticated GET to
 * /api/chofer/asientos through ApiClient.retryClient, parses the JSON reply and returns "asientos"
 * as an Integer. The result is 4 when that key is absent or not a number. Unsuccessful replies and
 * network or parse errors are rethrown unchecked, and the response is closed on every path. create
 * builds a fresh instance with the same token, and invoke runs it at once with Unit.
 */
package app.driver2;

import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FetchSeatsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $token;

    public FetchSeatsCoroutine(String token, Continuation continuation) {
        super(2, continuation);
        this.$token = token;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((FetchSeatsCoroutine) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchSeatsCoroutine(this.$token, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            Request.Builder requestBuilder = new Request.Builder();
            // trimEnd drops trailing slashes from the base so the path is never joined with a
            // double slash.
            requestBuilder.url(StringsKt.trimEnd("https://central.example", '/') + "/api/chofer/asientos");
            requestBuilder.header("Authorization", "Bearer ".concat(this.$token));
            requestBuilder.get();
            Request request = requestBuilder.build();
            OkHttpClient httpClient = ApiClient.retryClient;
            // execute() is synchronous and blocks the coroutine's thread until the reply arrives
            // or the call fails.
            Response response = httpClient.newCall(request).execute();
            Integer num;
            try {
                // When response.isSuccessful() is false the call fails with "HTTP " followed by response.code(),
                // and the body is not read.
                if (!response.isSuccessful()) {
                    throw new Exception("HTTP " + response.code());
                }
                ResponseBody responseBody = response.body();
                Intrinsics.checkNotNull(responseBody);
                num = new Integer(new JSONObject(responseBody.string()).optInt("asientos", 4));
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(response, th);
                }
            }
            response.close();
            return num;
        } catch (Throwable th2) {
            // sneakyThrow lets checked exceptions such as IOException or JSONException leave
            // invokeSuspend unchanged, without wrapping.
            throw sneakyThrow(th2);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
