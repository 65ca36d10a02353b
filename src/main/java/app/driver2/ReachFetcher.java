package app.driver2;

import org.json.JSONObject;

import W0.Continuation;
import Y0.SuspendLambda;
import e1.Function2;
import f1.Intrinsics;
import n1.CoroutineScope;
import S0.Unit;
import w1.OkHttpClient;
import w1.Response;
import w1.ResponseBody;

public final class ReachFetcher extends SuspendLambda implements Function2 {
    public final String token;

    public final int km;

    public ReachFetcher(int i, Continuation continuation, String str) {
        super(2, continuation);
        this.token = str;
        this.km = i;
    }

    @Override
    public final Continuation i(Continuation completion, Object obj) {
        return new app.driver2.ReachFetcher(this.km, completion, this.token);
    }

    @Override
    public final Object invokeSuspend(Object suspendResult) {
        try {
            h0.a_2.n(suspendResult);
            N0.t requestBuilder = new N0.t();
            requestBuilder.h(m1.h_2.h0("https://api.example", '/') + "/api/chofer/alcance");
            requestBuilder.e("Authorization", "Bearer ".concat(this.token));
            String json = new JSONObject().put("km", this.km).toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            requestBuilder.f("POST", w1.b_2.c(json, ApiClient.jsonMediaType));
            M.h_2 request = requestBuilder.a();
            OkHttpClient client = ApiClient.httpClient;
            Response responseExecute = D1.b_2.q(client, client, request, false);
            Integer reach;
            try {
                if (!responseExecute.isSuccessful()) {
                    throw new Exception("HTTP " + responseExecute.code);
                }
                ResponseBody responseBody = responseExecute.body;
                Intrinsics.checkNotNull(responseBody);
                // On a successful response a missing body throws instead of returning a value.
                reach = new Integer(new JSONObject(responseBody.string()).optInt("km", this.km));
            } catch (Throwable error) {
                h0.a_2.f(responseExecute, error);
                throw error;
            }
            responseExecute.close();
            return reach;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((app.driver2.ReachFetcher) i((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    // Relanza la excepción sin declararla, como lo hace Kotlin.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
