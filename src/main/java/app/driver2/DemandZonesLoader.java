package app.driver2;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import support.Formatter;
import S0.Unit;
import W0.Continuation;
import Y0.SuspendLambda;
import e1.Function2;
import f1.Intrinsics;
import j1.IntRange;
import n1.CoroutineScope;
import w1.ResponseBody;

/**
 * Coroutine body that fetches demand zones. It returns a list of Zona, or null when the response
 * is not successful.
 */
public final class DemandZonesLoader extends SuspendLambda implements Function2 {
    public final String baseUrl;
    public final String token;

    public DemandZonesLoader(String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.baseUrl = str;
        this.token = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // Binds a fresh instance to the given continuation and runs it with Unit.
        return ((DemandZonesLoader) i((Continuation) obj2, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation i(Continuation continuation, Object obj) {
        return new DemandZonesLoader(this.baseUrl, this.token, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            h0.a_2.n(obj);
            N0.t requestBuilder = new N0.t();
            requestBuilder.h(m1.h_2.h0(this.baseUrl, '/') + "/api/chofer/demanda");
            requestBuilder.e("Authorization", "Bearer " + this.token);
            requestBuilder.d();
            M.h_2 request = requestBuilder.a();
            w1.q_2 httpClient = ApiClient.retryClient;
            w1.u_2 execute = Formatter.execute(httpClient, httpClient, request, false);
            ArrayList arrayList;
            try {
                // A non-success status gives null rather than an exception, so callers must treat
                // null apart from an empty list.
                if (!execute.c()) {
                    arrayList = null;
                } else {
                    ResponseBody responseBody = execute.h;
                    Intrinsics.checkNotNull(responseBody);
                    String m = responseBody.m();
                    JSONArray jSONArray = new JSONArray(m);
                    IntRange range = v.B_2.s(0, jSONArray.length());
                    arrayList = new ArrayList(T0.n_2.G(range, 10));
                    Iterator it = range.iterator();
                    while (((j1.b_2) it).d) {
                        JSONObject jSONObject = jSONArray.getJSONObject(((j1.b_2) it).nextInt());
                        String string = jSONObject.getString("zona");
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        // radio_m is optional and defaults to 600. zona, pedidos, lat and lng are
                        // required, and a missing one throws JSONException, which drops the whole
                        // list.
                        arrayList.add(new Zona(string, jSONObject.getInt("pedidos"), jSONObject.getDouble("lat"), jSONObject.getDouble("lng"), jSONObject.optInt("radio_m", 600)));
                    }
                }
            } catch (Throwable th) {
                // On failure the response is passed to h0.a_2.f together with the throwable before
                // it propagates. On success it is closed just below.
                try {
                    throw th;
                } finally {
                    h0.a_2.f(execute, th);
                }
            }
            execute.close();
            return arrayList;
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
