/*
 * Coroutine body that posts a reminder request for a trip to the backend. It returns a Pair of an
 * error text and a long. It sends JSON with viajeId and minutos, authorised by a bearer token,
 * through ApiClient.retryClient using OkHttp's blocking execute. A successful response gives an
 * empty string and the cuando value. Any other status gives the server's error text, or "error",
 * together with 0.
 */
package app.driver2;

import kotlin.Pair;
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
import org.json.JSONObject;

public final class ReminderRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String viajeId;

    public ReminderRequest(String str, int i, String str2, Continuation continuation) {
        super(2, continuation);
        this.viajeId = str;
        this.minutes = i;
        this.jwt = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ReminderRequest(this.viajeId, this.minutes, this.jwt, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ReminderRequest) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            String errorText = "error";
            ResultKt.throwOnFailure($result);
            // For viajeId "abc" and 15 minutes, the body is {"viajeId":"abc","minutos":15}.
            String body = new JSONObject().put("viajeId", viajeId).put("minutos", this.minutes).toString();
            Intrinsics.checkNotNullExpressionValue(body, "toString(...)");
            Request.Builder builder = new Request.Builder();
            // trimEnd removes trailing slashes from the base, so the path joins with exactly one
            // slash.
            builder.url(StringsKt.trimEnd("https://backend.example", '/') + "/api/chofer/recordatorio");
            builder.header("Authorization", "Bearer ".concat(this.jwt));
            builder.method("POST", RequestBody.create(body, ApiClient.jsonMediaType));
            Request request = builder.build();
            OkHttpClient client = ApiClient.retryClient;
            // execute blocks the running thread until a response arrives. Network failures throw
            // and reach the outer catch.
            final Response response = client.newCall(request).execute();
            Pair outcome;
            try {
                String str = null;
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    str = responseBody.string();
                }
                // A missing body becomes an empty string. That string then fails JSON parsing, so
                // the defaults below apply.
                final String text = str != null ? str : "";
                if (response.isSuccessful()) {
                    // A success body that cannot be parsed, or that lacks cuando, leaves the value
                    // at 0.
                    long cuando = 0L;
                    try {
                        cuando = new JSONObject(text).optLong("cuando");
                    } catch (Exception ignored) {
                    }
                    outcome = new Pair("", new Long(cuando));
                } else {
                    try {
                        // A body that cannot be parsed keeps "error". A parsed body without an
                        // error field also yields "error" through optString's default.
                        errorText = new JSONObject(text).optString("error", "error");
                    } catch (Exception ignored) {
                    }
                    // Error outcomes always carry 0 as the second value.
                    outcome = new Pair(errorText, new Long(0L));
                }
            } catch (Throwable th) {
                // If reading the body throws, `response` is handed to `closeFinally` along with the
                // throwable before it propagates.
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(response, th);
                }
            }
            // On the normal path the response is closed here, after its body has been read.
            response.close();
            return outcome;
        } catch (Throwable th2) {
            // Any throwable, including a checked IOException from execute, leaves the method
            // unchanged through rethrow.
            throw rethrow(th2);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape with no throws clause. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    public final int minutes;
    public final String jwt;
}
