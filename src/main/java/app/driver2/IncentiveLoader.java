package app.driver2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import support.Formatter;
import S0.Unit;
import W0.Continuation;
import Y0.SuspendLambda;
import e1.Function2;
import f1.Intrinsics;
import n1.CoroutineScope;
import w1.ResponseBody;

/**
 * Coroutine body that loads incentive data. A non-success status throws here instead of returning
 * null.
 */
public final class IncentiveLoader extends SuspendLambda implements Function2 {
    public final String token;

    public IncentiveLoader(String str, Continuation continuation) {
        super(2, continuation);
        this.token = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((IncentiveLoader) i((Continuation) obj2, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation i(Continuation continuation, Object obj) {
        return new IncentiveLoader(this.token, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            h0.a_2.n(obj);
            N0.t requestBuilder = new N0.t();
            requestBuilder.h(m1.h_2.h0("https://app.example", '/') + "/api/chofer/estimulo");
            requestBuilder.e("Authorization", "Bearer ".concat(this.token));
            requestBuilder.d();
            M.h_2 request = requestBuilder.a();
            w1.q_2 httpClient = ApiClient.retryClient;
            w1.u_2 execute = Formatter.execute(httpClient, httpClient, request, false);
            Stimulus stimulus;
            try {
                if (!execute.c()) {
                    // The failure reaches the caller as an exception, after the response is handed
                    // to h0.a_2.f below.
                    throw new Exception("HTTP " + execute.e);
                }
                ResponseBody responseBody = execute.h;
                Intrinsics.checkNotNull(responseBody);
                JSONObject jSONObject = new JSONObject(responseBody.m());
                // A missing "lista" gives an empty list of entries.
                JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("lista");
                ArrayList arrayList = new ArrayList();
                int length = jSONArrayOptJSONArray != null ? jSONArrayOptJSONArray.length() : 0;
                for (int i = 0; i < length; i++) {
                    Intrinsics.checkNotNull(jSONArrayOptJSONArray);
                    JSONObject jSONObject2 = jSONArrayOptJSONArray.getJSONObject(i);
                    // An entry is flagged when monto is negative: -500 gives true, while 0 and
                    // positive amounts give false.
                    arrayList.add(new LedgerEntry(jSONObject2.optLong("ts"), jSONObject2.optInt("monto"), jSONObject2.optString("motivo"), jSONObject2.optInt("monto") < 0));
                }
                // paraViajes and deuda default to -1 when absent, which keeps them distinct from a
                // real 0. pendiente defaults to 0 and gastable to false.
                stimulus = new Stimulus(jSONObject.optInt("pendiente"), arrayList, jSONObject.optBoolean("gastable"), jSONObject.optInt("paraViajes", -1), jSONObject.optInt("deuda", -1));
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    h0.a_2.f(execute, th);
                }
            }
            execute.close();
            return stimulus;
        } catch (Throwable th) {
            // Checked exceptions are rethrown unchanged, without wrapping.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
