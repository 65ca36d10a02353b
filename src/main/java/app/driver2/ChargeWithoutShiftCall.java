/*
 * Coroutine body that posts a JSON body with a bearer token to the cobro-sin-turno path under a
 * base API URL and yields the status code and body text as a Pair. invoke builds a fresh instance
 * through create, bound to the given continuation, then runs invokeSuspend on it. create copies
 * the three captured values, so each run uses the same URL, token and body. The request runs
 * synchronously on the shared slow client, and the response is closed on both the success and
 * failure paths.
 */
package app.driver2;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import okhttp3.Response;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;
import okhttp3.Request;

/**
 * Posts a charge made without an active shift to /api/chofer/cobro-sin-turno.
 * Returns the HTTP status code and response body, or (0, "") when the request fails.
 */
public final class ChargeWithoutShiftCall extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $apiUrl;
    public final String $token;
    public final JSONObject $body;


    public ChargeWithoutShiftCall(String s, String s2, JSONObject jSONObject, Continuation continuation) {
        super(2, continuation);
        this.$apiUrl = s;
        this.$token = s2;
        this.$body = jSONObject;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((ChargeWithoutShiftCall) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.$apiUrl;
        return new ChargeWithoutShiftCall(str, this.$token, this.$body, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result, before any request is
        // built.
        ResultKt.throwOnFailure(obj);
        try {
            Request.Builder builder = new Request.Builder();
            // Trailing slashes are stripped first, so a base of "host/" and "host" both give a
            // single slash before the api path.
            builder.url(StringsKt.trimEnd(this.$apiUrl, '/') + "/api/chofer/cobro-sin-turno");
            builder.header("Authorization", "Bearer " + this.$token);
            String json = this.$body.toString();
            builder.method("POST", RequestBody.create(json, ApiClient.jsonMediaType));
            Request request = builder.build();
            OkHttpClient httpClient = ApiClient.slowClient;
            // execute blocks the current thread until the server answers or the client times out.
            Response response = httpClient.newCall(request).execute();
            Pair pair;
            try {
                int i = response.code();
                Integer integer = new Integer(i);
                ResponseBody responseBody = response.body();
                // Reading the body consumes it; a null body is reported as an empty string.
                String text = responseBody != null ? responseBody.string() : "";
                pair = new Pair(integer, text);
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    // Closes the response while keeping the read error as the primary exception,
                    // which the outer catch then turns into (0, "").
                    CloseableKt.closeFinally(response, th);
                    throw th2;
                }
            }
            response.close();
            return pair;
        } catch (Exception unused) {
            // Any Exception from building, sending or reading lands here, so callers must treat
            // status 0 as a failed request rather than an HTTP code.
            return new Pair(new Integer(0), "");
        }
    }
}
