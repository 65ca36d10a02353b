package app.driver2;

import org.json.JSONObject;

import app.messaging.RequestBuilder;
import calls.HttpCall;
import core.Unit;
import coroutines.Continuation;
import functions.Function2;
import net.HttpResponse;
import net.ResponseBody;
import results.ResultKt;
import runtime.Intrinsics;
import scopes.CoroutineScope;
import suspending.SuspendLambda;
import text.StringUtils;

/**
 * Pregunta al servidor si solo se admite el acceso con Google; ante cualquier fallo
 * se responde que sí.
 */
public final class GoogleOnlyChecker extends SuspendLambda implements Function2 {
    /**
     * arity is passed through as given, but create always uses 2.
     */
    public GoogleOnlyChecker(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((GoogleOnlyChecker) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object scope) {
        return new GoogleOnlyChecker(2, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Starts as true, so any request failure answers true.
        boolean soloGoogle = true;
        HttpResponse response;
        try {
            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.setUrl(StringUtils.trimTrailing("https://driver-service.example", '/') + "/api/auth/estado");
            response = new HttpCall(ApiConfig.httpClient, requestBuilder.build(), false).execute();
        } catch (Exception error) {
            return Boolean.valueOf(soloGoogle);
        }
        try {
            // Also starts as true, so a non-success status answers true.
            boolean fromServer = true;
            try {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body;
                    Intrinsics.checkNotNull(body);
                    // A missing "soloGoogle" key also answers true. Malformed JSON throws, and the
                    // outer catch keeps true.
                    fromServer = new JSONObject(body.string()).optBoolean("soloGoogle", true);
                }
            } catch (Throwable failure) {
                ResultKt.closeFinally(response, failure);
                // Errors propagate to the caller. Exceptions are discarded below.
                throw failure;
            }
            response.close();
            // Assigned only after close succeeds, so a failure while closing still answers true.
            soloGoogle = fromServer;
        } catch (Exception error) {
            // Se mantiene el valor por defecto.
        }
        return Boolean.valueOf(soloGoogle);
    }
}
