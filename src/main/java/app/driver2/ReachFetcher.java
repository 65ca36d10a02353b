/*
 * Coroutine body that posts a km value, with a bearer token, to the alcance endpoint and returns
 * the km from the reply as an Integer. If the reply has no usable km field, the value sent is
 * returned. Any failure propagates out of the coroutine unchanged, including a non-2xx status and
 * bad JSON.
 */
package app.driver2;

import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONObject;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ReachFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String token;

    public final int km;

    public ReachFetcher(int i, Continuation continuation, String str) {
        super(2, continuation);
        this.token = str;
        this.km = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new app.driver2.ReachFetcher(this.km, completion, this.token);
    }

    @Override
    public final Object invokeSuspend(Object suspendResult) {
        try {
            ResultKt.throwOnFailure(suspendResult);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(StringsKt.trimEnd("https://api.example", '/') + "/api/chofer/alcance");
            requestBuilder.header("Authorization", "Bearer ".concat(this.token));
            // With km 15 the request body is {"km":15}.
            String json = new JSONObject().put("km", this.km).toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            requestBuilder.method("POST", RequestBody.create(json, ApiClient.jsonMediaType));
            Request request = requestBuilder.build();
            OkHttpClient client = ApiConfig.httpClient;
            Response responseExecute = client.newCall(request).execute();
            Integer reach;
            try {
                if (!responseExecute.isSuccessful()) {
                    // A non-2xx reply throws with its status, e.g. "HTTP 401", and the catch below
                    // closes the response first.
                    throw new Exception("HTTP " + responseExecute.code());
                }
                ResponseBody responseBody = responseExecute.body();
                Intrinsics.checkNotNull(responseBody);
                // optInt returns the sent km when the field is missing or not numeric, so a reply
                // of {} yields this.km.
                reach = new Integer(new JSONObject(responseBody.string()).optInt("km", this.km));
            } catch (Throwable error) {
                CloseableKt.closeFinally(responseExecute, error);
                throw error;
            }
            responseExecute.close();
            return reach;
        } catch (Throwable thrown) {
            // Checked exceptions are rethrown as they are, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((app.driver2.ReachFetcher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Relanza la excepción sin declararla, como lo hace Kotlin.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged;
        // the return type only lets callers write throw.
        throw (T) thrown;
    }
}
