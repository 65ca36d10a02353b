/*
 * Coroutine body that posts the alert id as JSON to the alert-close endpoint with a bearer token,
 * and returns whether the response had a success status. create builds a fresh instance carrying
 * the same id and token, and invoke runs that instance straight through. The OkHttp execute call
 * blocks, so it needs a dispatcher that allows blocking. Any exception, including a network
 * failure, turns into false instead of propagating.
 */
package app.driver2;

import java.util.regex.Pattern;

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
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class CloseAlertTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int alertId;
    public final String token;

    public CloseAlertTask(int i, Continuation continuation, String str) {
        super(2, continuation);
        this.alertId = i;
        this.token = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation completion = (Continuation) obj2;
        return ((CloseAlertTask) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new CloseAlertTask(alertId, completion, token);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, that failure is rethrown before any request
        // is built.
        ResultKt.throwOnFailure(result);
        try {
            String text = new JSONObject().put("id", alertId).toString();
            Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
            RequestBody postBody = RequestBody.create(text, MediaType.get("application/json"));
            Request.Builder requestBuilder = new Request.Builder();
            // Trailing slashes are stripped from the base, so joining it with the path leaves
            // exactly one slash.
            String base = StringsKt.trimEnd("https://server.example", '/');
            requestBuilder.url(base + "/api/chofer/alerta/cerrar");
            requestBuilder.header("Authorization", "Bearer ".concat(token));
            requestBuilder.method("POST", postBody);
            Request request = requestBuilder.build();
            OkHttpClient http = ApiConfig.httpClient;
            Response response = http.newCall(request).execute();
            boolean c;
            // The response is closed on both paths: closeFinally runs if reading the status
            // throws, and close runs otherwise. This releases the connection before the method
            // returns.
            try {
                c = response.isSuccessful();
            } catch (Throwable th) {
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            response.close();
            // Boxed to a Boolean coroutine result; for example, status 200 gives true and 404
            // gives false.
            return c;
        } catch (Exception e) {
            return false;
        }
    }
}
