/*
 * Coroutine body that POSTs "{}" to the silence endpoint of the scheduled trip tripId, sending the
 * token as a bearer credential. It runs the call synchronously on the shared ApiConfig client. The
 * result has three states: TRUE for a successful response, FALSE for any other status below 500
 * except 408 and 429, and null for those statuses, for 5xx, or for any exception while sending or
 * closing.
 */
package app.driver2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;
import kotlin.text.StringsKt;

public final class SilenceScheduledRequest extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String tripId;
    public final String token;

    public SilenceScheduledRequest(String tripId, String token, Continuation continuation) {
        super(2, continuation);
        this.tripId = tripId;
        this.token = token;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        CoroutineScope coroutineScope = (CoroutineScope) p0;
        // Returns invokeSuspend's value directly, so callers receive the three-state Boolean.
        return ((SilenceScheduledRequest) create(coroutineScope, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SilenceScheduledRequest(this.tripId, this.token, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Response response;
        try {
            Request.Builder request = new Request.Builder();
            // trimEnd removes any trailing '/' from the base, so the path joins without a double
            // slash.
            request.url(StringsKt.trimEnd("https://rides.example", '/') + "/api/chofer/programados/" + this.tripId + "/silenciar");
            request.header("Authorization", "Bearer " + this.token);
            request.method("POST", RequestBody.create("{}", MediaType.get("application/json")));
            Request built = request.build();
            OkHttpClient client = ApiConfig.client;
            client.getClass();
            // RealCall.execute() blocks the current thread until the response headers arrive.
            response = new RealCall(client, built, false).execute();
        } catch (Exception e) {
            // Connection failures and an unbuildable request produce null, the same value as a
            // retryable status.
            return null;
        }
        Boolean result;
        try {
            if (response.isSuccessful()) {
                result = Boolean.TRUE;
            } else {
                // For example, 404 gives FALSE, while 408, 429 and 503 give null.
                int code = response.code();
                // Timeouts, rate limits and server errors give null instead of false.
                result = code != 408 && code != 429 && code < 500 ? Boolean.FALSE : null;
            }
        } catch (Throwable th) {
            try {
                // Closes the response with the original error attached. The error is then rethrown
                // and caught just below, so the caller gets null.
                CloseableKt.closeFinally(response, th);
                throw th;
            } catch (Exception e) {
                return null;
            }
        }
        try {
            // Closing releases the connection. An error while closing discards the computed result
            // and returns null.
            response.close();
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
