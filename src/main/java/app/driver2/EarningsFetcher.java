package app.driver2;

import S0.Unit;
import W0.Continuation;
import Y0.SuspendLambda;
import app.messaging.RequestBuilder;
import app.trip.ui.ClockSource;
import e1.Function2;
import f1.Intrinsics;
import support.Formatter;
import w1.OkHttpClient;
import w1.Response;
import w1.ResponseBody;

/** GET /api/chofer/ganancias con el token del chofer; devuelve el cuerpo como texto. */
public final class EarningsFetcher extends SuspendLambda implements Function2 {
    public final String token;

    public EarningsFetcher(String token, Continuation continuation) {
        super(2, continuation);
        this.token = token;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        n1.p_2 coroutineScope = (n1.p_2) scope;
        // Each call builds a fresh instance with its own continuation and the same token.
        return ((EarningsFetcher) i((Continuation) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation i(Continuation continuation, Object value) {
        return new EarningsFetcher(this.token, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            h0.a_2.n(result);
            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.url(m1.h_2.h0("https://dispatch.example", '/') + "/api/chofer/ganancias");
            requestBuilder.header("Authorization", "Bearer ".concat(this.token));
            requestBuilder.get();
            ClockSource request = requestBuilder.build();
            OkHttpClient client = ApiConfig.client;
            Response response = Formatter.execute(client, client, request, false);
            String body;
            try {
                // Any unsuccessful status becomes an HttpStatusException carrying the code. The
                // body is read only on success, and a null body fails checkNotNull.
                if (!response.isSuccessful()) {
                    throw new HttpStatusException(response.code);
                }
                ResponseBody responseBody = response.body;
                Intrinsics.checkNotNull(responseBody);
                body = responseBody.string();
            } catch (Throwable error) {
                // On failure, the response and the error go to h0.a_2.f before the error
                // propagates. On success, the response is closed explicitly after the body is
                // read.
                try {
                    throw error;
                } finally {
                    h0.a_2.f(response, error);
                }
            }
            response.close();
            return body;
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, leaves unwrapped, so callers see the
            // original type, for example an IOException.
            throw sneakyThrow(thrown);
        }
    }

    /** Relanza cualquier excepción, también las comprobadas, sin declararla. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it never throws ClassCastException and the throwable
        // propagates unchanged.
        throw (T) thrown;
    }
}
