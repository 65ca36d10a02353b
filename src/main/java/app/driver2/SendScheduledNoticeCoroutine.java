/*
 * Coroutine body that posts the driver's scheduled-notice switch to the dispatch API. It sends the
 * JSON {"on":enabled} with a bearer token and resolves to whether the HTTP response was
 * successful. invoke makes a fresh instance via create and returns invokeSuspend's value directly,
 * so the caller gets a Boolean rather than Unit.
 */
package app.driver2;

import java.util.regex.Pattern;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class SendScheduledNoticeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final String token;

    public SendScheduledNoticeCoroutine(boolean enabled, String token, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.token = token;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((SendScheduledNoticeCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new SendScheduledNoticeCoroutine(enabled, token, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The boolean prints as true or false, e.g. {"on":true}.
        String json = "{\"on\":" + enabled + "}";
        RequestBody body = RequestBody.create(json, MediaType.get("application/json"));
        Request.Builder builder = new Request.Builder();
        // trimEnd strips any trailing slashes from the base, so joining it with the path that
        // starts with '/' leaves a single slash.
        builder.url(StringsKt.trimEnd("https://dispatch.example", '/') + "/api/chofer/aviso-programados");
        builder.header("Authorization", "Bearer ".concat(token));
        builder.method("POST", body);
        Request request = builder.build();
        OkHttpClient client = ApiConfig.client;
        Response call;
        try {
            // execute blocks the calling thread until the response arrives or an IOException is
            // thrown.
            call = client.newCall(request).execute();
        } catch (java.io.IOException e) {
            // A network failure reaches the caller unchanged, as in the suspend original.
            throw SendScheduledNoticeCoroutine.<RuntimeException>rethrow(e);
        }
        Boolean sent;
        // The response is closed on both paths: closeFinally with the error if reading the status
        // throws, and close after a normal read.
        try {
            sent = call.isSuccessful();
        } catch (Throwable e) {
            CloseableKt.closeFinally(call, e);
            throw e;
        }
        call.close();
        return sent;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
