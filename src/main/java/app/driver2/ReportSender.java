/*
 * Coroutine body that POSTs a driver report as JSON with a bearer token and fails with an
 * exception on any non-success status. invoke clones the lambda through create and runs
 * invokeSuspend directly. Since nothing in it suspends, the HTTP call blocks the calling thread
 * until it finishes.
 */
package app.driver2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public final class ReportSender extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $texto;
    public final String $actualToken;

    public ReportSender(String $texto, String $actualToken, Continuation continuation) {
        super(2, continuation);
        this.$texto = $texto;
        this.$actualToken = $actualToken;
    }

    @Override
    public final Object invoke(Object $this$launch, Object continuation) {
        CoroutineScope scope = (CoroutineScope) $this$launch;
        // create returns a fresh instance carrying the same text and token, so each launch runs on
        // its own continuation.
        ReportSender sender = (ReportSender) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        sender.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ReportSender(this.$texto, this.$actualToken, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // A failed result passed in is rethrown before any request is built.
            ResultKt.throwOnFailure(result);
            JSONObject object = new JSONObject().put("texto", this.$texto).put("version", "0.4.109");
            Request.Builder builder = new Request.Builder();
            // Trimming trailing slashes from the base leaves exactly one slash before the path,
            // however the base is written.
            builder.url(StringsKt.trimEnd("https://rides.example", '/') + "/api/chofer/reporte");
            // String.concat throws on a null argument, so a non-null token is required.
            builder.header("Authorization", "Bearer ".concat(this.$actualToken));
            String body = object.toString();
            Intrinsics.checkNotNullExpressionValue(body, "toString(...)");
            builder.method("POST", RequestBody.create(body, ApiConfig.jsonMediaType));
            Request request = builder.build();
            OkHttpClient client = ApiConfig.retryClient;
            Response response = client.newCall(request).execute();
            try {
                // A non-2xx response becomes an exception carrying the status code, such as "HTTP
                // 401". closeFinally closes the response before that exception propagates.
                if (!response.isSuccessful()) {
                    throw new Exception("HTTP " + response.code());
                }
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(response, e);
                }
            }
            // On success the response is closed here, because only the error path goes through
            // closeFinally.
            response.close();
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Every failure, checked or not, leaves through rethrow unchanged rather than wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so the throwable leaves as it is. The method
        // never returns; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
