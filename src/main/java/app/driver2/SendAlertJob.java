/*
 * Coroutine body that posts an empty JSON request, authorised with the bearer token, to the alert
 * endpoint and turns the reply into an AlertRecord. invoke creates a fresh instance and runs
 * invokeSuspend, which blocks on the call without suspending. Any non-2xx status or Exception
 * yields null instead of an error, so callers see only a record or null.
 */
package app.driver2;

import org.json.JSONObject;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.MediaType;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class SendAlertJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String token;

    public SendAlertJob(String token, Continuation continuation) {
        super(2, continuation);
        this.token = token;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SendAlertJob(this.token, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((SendAlertJob) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // This sits outside the try, so a failed resume result is rethrown rather than turned into
        // null.
        ResultKt.throwOnFailure(result);
        try {
            Request.Builder requestBuilder = new Request.Builder();
            StringBuilder sb = new StringBuilder();
            sb.append(StringsKt.trimEnd("https://backend.example", '/'));
            sb.append("/api/chofer/alerta");
            requestBuilder.url(sb.toString());
            requestBuilder.header("Authorization", "Bearer " + this.token);
            requestBuilder.method("POST", RequestBody.create("", MediaType.get("application/json")));
            OkHttpClient client = ApiConfig.httpClient;
            Call httpCall = client.newCall(requestBuilder.build());
            Response httpResponse = httpCall.execute();
            Throwable th = null;
            try {
                Response it = httpResponse;
                if (!it.isSuccessful()) {
                    // This return still passes through the finally, so the response is closed.
                    return null;
                }
                ResponseBody responseBody = it.body();
                // A missing body parses as {}, so optInt and optLong fall back to their defaults
                // and give AlertRecord(0, 0, 0).
                JSONObject jSONObject = new JSONObject(responseBody != null ? responseBody.string() : "{}");
                AlertRecord alertResult = new AlertRecord(jSONObject.optInt("id", 0), jSONObject.optInt("entregada", 0), jSONObject.optLong("creado", 0));
                return alertResult;
            } catch (Throwable e) {
                th = e;
                throw e;
            } finally {
                CloseableKt.closeFinally(httpResponse, th);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
