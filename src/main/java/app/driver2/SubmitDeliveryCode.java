/*
 * Coroutine body that posts a trip id and delivery code as JSON, with the bearer token, to the
 * delivery-code endpoint and returns the parsed reply. create copies the three values into a fresh
 * instance, and invoke runs that copy at once, so one object can be launched again and again. The
 * HTTP call runs synchronously on the caller's dispatcher, using a copy of the shared retry client
 * with a six-second call timeout. Exceptions while calling, parsing or closing become null rather
 * than propagating.
 */
package app.driver2;

import java.util.concurrent.TimeUnit;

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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class SubmitDeliveryCode extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String code;
    public final String token;
    public final String tripId;
    public SubmitDeliveryCode(final String tripId, final String code, final String token, final Continuation continuation) {
        super(2, continuation);
        this.tripId = tripId;
        this.code = code;
        this.token = token;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final CoroutineScope coroutineScope = (CoroutineScope)o;
        return ((SubmitDeliveryCode)this.create(coroutineScope, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new SubmitDeliveryCode(this.tripId, this.code, this.token, continuation);
    }

    // Posts the delivery code; yields the server's JSON answer, or null when the call fails.
    @Override
    public final Object invokeSuspend(final Object result) {
        try {
            // A failed resumption value is rethrown before any work starts.
            ResultKt.throwOnFailure(result);
            final JSONObject payload = new JSONObject().put("viajeId", this.tripId).put("codigo", this.code);
            final Request.Builder requestBuilder = new Request.Builder();
            // Trailing slashes are trimmed from the base address so that it joins the path with a
            // single slash.
            requestBuilder.url(StringsKt.trimEnd("https://rutaya.example", '/') + "/api/chofer/codigo-entrega");
            requestBuilder.header("Authorization", "Bearer ".concat(this.token));
            final String json = payload.toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            requestBuilder.method("POST", RequestBody.create(json, ApiClient.jsonMediaType));
            final Request request = requestBuilder.build();
            final Response response;
            try {
                // newBuilder keeps the retry client's shared settings and changes only the call
                // timeout, to 6 seconds, for this request.
                final OkHttpClient.Builder clientBuilder = ApiClient.retryClient.newBuilder();
                final TimeUnit unit = TimeUnit.SECONDS;
                Intrinsics.checkNotNullParameter(unit, "unit");
                clientBuilder.callTimeout(6L, unit);
                final OkHttpClient client = clientBuilder.build();
                response = client.newCall(request).execute();
            } catch (final Exception e) {
                return null;
            }
            final JSONObject answer;
            try {
                ResponseBody responseBody;
                // A status outside 200 to 299 gives null. A success with no body parses "{}" and
                // so returns an empty JSON object.
                answer = response.isSuccessful() ? new JSONObject((responseBody = response.body()) != null ? responseBody.string() : "{}") : null;
            } catch (final Throwable t) {
                try {
                    // The response is closed with the error before rethrowing. The
                    // outer catch then turns it into null.
                    CloseableKt.closeFinally(response, t);
                    throw t;
                } catch (final Exception e) {
                    return null;
                }
            }
            try {
                // The response is also closed on the normal path; the parsed object is unaffected
                // because the body was read before closing.
                response.close();
                return answer;
            } catch (final Exception e) {
                return null;
            }
        } catch (final Throwable undeclared) {
            // Throwables that are not Exceptions, such as Errors, escape unchanged through the
            // unchecked rethrow helper.
            throw rethrow(undeclared);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
