/*
 * Suspend lambda that makes one blocking GET to /api/auth/estado through the shared
 * ApiConfig.httpClient and yields a Boolean read from the JSON field soloGoogle. invoke builds a
 * fresh instance through create and runs it at once. The body has no suspension point, so it
 * finishes in one pass on whatever thread the caller uses.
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
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Pregunta al servidor si solo se admite el acceso con Google; ante cualquier fallo
 * se responde que sí.
 */
public final class GoogleOnlyChecker extends SuspendLambda implements Function2<Object, Object, Object> {
    public GoogleOnlyChecker(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((GoogleOnlyChecker) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new GoogleOnlyChecker(2, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Starts true so every early return yields true. It turns false only when a response was
        // read and its soloGoogle field is false.
        boolean soloGoogle = true;
        Response response;
        try {
            Request.Builder requestBuilder = new Request.Builder();
            // trimEnd removes any trailing slashes from the base, so the path joins with a single
            // slash.
            requestBuilder.url(StringsKt.trimEnd("https://driver-service.example", '/') + "/api/auth/estado");
            response = ApiConfig.httpClient.newCall(requestBuilder.build()).execute();
        } catch (Exception error) {
            return Boolean.valueOf(soloGoogle);
        }
        try {
            boolean fromServer = true;
            try {
                // A non-2xx status skips parsing and leaves fromServer true. optBoolean also gives
                // true when the field is missing.
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    Intrinsics.checkNotNull(body);
                    fromServer = new JSONObject(body.string()).optBoolean("soloGoogle", true);
                }
            } catch (Throwable failure) {
                // Closes the response while keeping the original failure as the primary exception,
                // then rethrows. An Exception then reaches the outer catch, which keeps soloGoogle
                // true.
                CloseableKt.closeFinally(response, failure);
                throw failure;
            }
            response.close();
            // Assigned only after close returns, so a failure while closing also leaves the
            // default.
            soloGoogle = fromServer;
        } catch (Exception error) {
            // Se mantiene el valor por defecto.
        }
        return Boolean.valueOf(soloGoogle);
    }
}
