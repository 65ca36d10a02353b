/*
 * Coroutine body that posts the driver's seat count and returns the count the server reports. It
 * sends {"asientos": seats} with a Bearer token to /api/chofer/asientos through ApiConfig's shared
 * OkHttp client and reads "asientos" from the reply. invoke builds a fresh copy bound to the new
 * continuation through create and runs it.
 */
package app.driver2;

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

public final class SeatCountPoster extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String token;
    public final int seats;

    public SeatCountPoster(int seats, Continuation continuation, String token) {
        super(2, continuation);
        this.token = token;
        this.seats = seats;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SeatCountPoster) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        String token = this.token;
        return new SeatCountPoster(this.seats, continuation, token);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            Request.Builder builder = new Request.Builder();
            // trimEnd removes trailing slashes so the path is joined with exactly one.
            builder.url(StringsKt.trimEnd("https://movilo.example", '/') + "/api/chofer/asientos");
            builder.header("Authorization", "Bearer ".concat(this.token));
            String payload = new JSONObject().put("asientos", this.seats).toString();
            Intrinsics.checkNotNullExpressionValue(payload, "toString(...)");
            builder.method("POST", RequestBody.create(payload, ApiConfig.jsonType));
            Request request = builder.build();
            OkHttpClient httpClient = ApiConfig.client;
            // execute blocks the calling thread for the whole request, so this must run on a
            // dispatcher that allows blocking network I/O, never the Android main thread.
            Response httpResponse = httpClient.newCall(request).execute();
            Integer num = null;
            try {
                if (httpResponse.isSuccessful()) {
                    ResponseBody responseBody = httpResponse.body();
                    Intrinsics.checkNotNull(responseBody);
                    String body = responseBody.string();
                    // optInt falls back to the sent value: a reply of {} returns seats unchanged.
                    // A reply that is not a JSON object throws.
                    num = new Integer(new JSONObject(body)
                        .optInt("asientos", this.seats));
                } else {
                    // Any non-2xx status fails with "HTTP " plus the code.
                    throw new Exception("HTTP " + httpResponse.code());
                }
            } catch (Throwable th) {
                // Inside this block a failure closes the response, through closeFinally, before it
                // is rethrown.
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(httpResponse, th);
                }
            }
            httpResponse.close();
            return num;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Rethrows any Throwable unchecked and unwrapped, so callers see the original exception.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
