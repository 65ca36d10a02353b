/*
 * A coroutine body that POSTs the captured JSON payload, with the bearer token, to the dispatch
 * conversation endpoint and returns the response parsed as a JSONObject. create copies the token
 * and payload into a new instance, and invoke runs it at once with Unit. execute() on
 * ApiClient.slowClient blocks the running thread until the response arrives. A 4xx status also
 * sets DispatchMessenger.offline, and any failure is rethrown unchecked.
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
import okhttp3.ResponseBody;

public final class DispatchChatFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $token;
    public final JSONObject $payload;

    public DispatchChatFetcher(String str, JSONObject jSONObject, Continuation continuation) {
        super(2, continuation);
        this.$token = str;
        this.$payload = jSONObject;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((DispatchChatFetcher) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DispatchChatFetcher(this.$token, this.$payload, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            Request.Builder b = new Request.Builder();
            // trimEnd drops trailing slashes from the base, so the path joins with exactly one
            // slash.
            b.url(StringsKt.trimEnd("https://api.example", '/') + "/api/chofer/conversacion-despacho");
            b.header("Authorization", "Bearer ".concat(this.$token));
            b.header("Cache-Control", "no-store");
            String string = this.$payload.toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            // The body is the payload's JSON text, sent as application/json.
            b.method("POST", RequestBody.create(string, MediaType.get("application/json")));
            Request request = b.build();
            OkHttpClient httpClient = ApiClient.slowClient;
            Response response = httpClient.newCall(request).execute();
            JSONObject body;
            try {
                if (!response.isSuccessful()) {
                    int code = response.code();
                    // Only client errors from 400 to 499 set the shared offline flag; other
                    // failures just throw. For example, 403 sets offline and throws, while 503
                    // throws without setting it.
                    if (400 <= code && code < 500) {
                        DispatchMessenger messenger = DispatchMessenger.INSTANCE;
                        DispatchMessenger.offline = true;
                    }
                    // No body is read on failure; the throw goes through the catch below, which
                    // closes the response.
                    throw new Exception("sin validación");
                }
                ResponseBody responseBody = response.body();
                Intrinsics.checkNotNull(responseBody);
                // A successful response must have a body. A body that is not JSON throws
                // JSONException, which also closes the response before it propagates.
                body = new JSONObject(responseBody.string());
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    // closeFinally closes the response and adds any failure from closing to th as
                    // a suppressed exception.
                    CloseableKt.closeFinally(response, th);
                }
            }
            // Reached only on success, after the body has been read fully into memory.
            response.close();
            return body;
        } catch (Throwable undeclared) {
            // Checked exceptions such as IOException leave unwrapped, so callers see the original
            // type.
            throw rethrow(undeclared);
        }
    }

    // Relanza cualquier Throwable sin declararlo.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable be thrown without a throws clause. The
        // return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
