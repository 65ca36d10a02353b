/*
 * Coroutine body that reports an acknowledgement for one alert: it sends the alert id as "id" and
 * the count as "veces" in a JSON POST with a bearer token, through the shared
 * ApiClient.retryClient. invoke makes a fresh copy through create and runs invokeSuspend on it, so
 * each launch has its own continuation. The HTTP call uses blocking execute() with no suspension
 * point, so it holds the calling thread until a response or a failure arrives.
 */
package app.driver2;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import okhttp3.Response;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * Coroutine that POSTs an alert acknowledgement. It returns true only when response.isSuccessful() reports
 * success, and false on any exception.
 */
public final class AlertAckSender extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int alertId;
    public final int count;
    public final String token;
    public AlertAckSender(int alertId, int count, Continuation completion, String token) {
        super(2, completion);
        this.alertId = alertId;
        this.count = count;
        this.token = token;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        CoroutineScope scope = (CoroutineScope)coroutineScope;
        return ((AlertAckSender)this.create(scope, (Continuation)obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        int count = this.count;
        String token = this.token;
        return new AlertAckSender(this.alertId, count, completion, token);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows if the coroutine was resumed with a failure, before any request is built.
        ResultKt.throwOnFailure(object);
        try {
            String bodyText = new JSONObject().put("id", this.alertId).put("veces", this.count).toString();
            Intrinsics.checkNotNullExpressionValue(bodyText, "toString(...)");
            RequestBody body = RequestBody.create(bodyText, MediaType.get("application/json"));
            Request.Builder request = new Request.Builder();
            // trimEnd drops any trailing slash from the base, so the joined path has a single
            // slash.
            request.url(StringsKt.trimEnd("https://backend.example", '/') + "/api/chofer/alerta/acuse");
            // A null token makes concat throw, which the outer catch turns into false.
            request.header("Authorization", "Bearer ".concat(this.token));
            request.method("POST", body);
            Request built = request.build();
            OkHttpClient client = ApiClient.retryClient;
            client.getClass();
            Response response = client.newCall(built).execute();
            boolean acknowledged;
            try {
                acknowledged = response.isSuccessful();
            }
            catch(Throwable t) {
                // If reading the status throws, the response is closed with the error attached and
                // the error is rethrown; the outer catch then yields false for any Exception.
                CloseableKt.closeFinally(response, t);
                throw t;
            }
            response.close();
            return acknowledged;
        }
        catch(Exception unused_ex) {
            return false;
        }
    }
}
