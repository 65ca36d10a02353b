/*
 * Coroutine body that loads the driver's incentive summary. It makes a blocking authorised GET on
 * the shared retry client and turns the JSON object into a Stimulus with its list of ledger
 * entries. A non-success status raises an exception carrying the HTTP code. On both paths the
 * response is closed before the result or error leaves.
 */
package app.driver2;

import java.util.ArrayList;

import org.json.JSONArray;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class IncentiveLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String token;

    public IncentiveLoader(String str, Continuation continuation) {
        super(2, continuation);
        this.token = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((IncentiveLoader) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new IncentiveLoader(this.token, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(StringsKt.trimEnd("https://app.example", '/') + "/api/chofer/estimulo");
            // The token is appended to "Bearer " as given; concat throws if it is null.
            requestBuilder.header("Authorization", "Bearer ".concat(this.token));
            requestBuilder.get();
            Request request = requestBuilder.build();
            OkHttpClient httpClient = ApiClient.retryClient;
            Response execute = httpClient.newCall(request).execute();
            Stimulus stimulus;
            try {
                if (!execute.isSuccessful()) {
                    // The failure reaches the caller as an exception, after the response is closed
                    // below.
                    throw new Exception("HTTP " + execute.code());
                }
                ResponseBody responseBody = execute.body();
                Intrinsics.checkNotNull(responseBody);
                JSONObject jSONObject = new JSONObject(responseBody.string());
                // A missing or non-array "lista" gives an empty ledger instead of an error.
                JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("lista");
                ArrayList arrayList = new ArrayList();
                int length = jSONArrayOptJSONArray != null ? jSONArrayOptJSONArray.length() : 0;
                for (int i = 0; i < length; i++) {
                    // This check cannot fail, since the loop only runs when the array was found.
                    Intrinsics.checkNotNull(jSONArrayOptJSONArray);
                    JSONObject jSONObject2 = jSONArrayOptJSONArray.getJSONObject(i);
                    // Missing fields fall back to the opt defaults: 0, 0 and the empty string. The
                    // last flag marks a debit, so a monto of -150 gives true and 0 or more gives
                    // false.
                    arrayList.add(new LedgerEntry(jSONObject2.optLong("ts"), jSONObject2.optInt("monto"), jSONObject2.optString("motivo"), jSONObject2.optInt("monto") < 0));
                }
                // pendiente defaults to 0 and gastable to false. paraViajes and deuda default to
                // -1, so an absent value reads as -1 rather than 0.
                stimulus = new Stimulus(jSONObject.optInt("pendiente"), arrayList, jSONObject.optBoolean("gastable"), jSONObject.optInt("paraViajes", -1), jSONObject.optInt("deuda", -1));
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(execute, th);
                }
            }
            execute.close();
            return stimulus;
        } catch (Throwable th) {
            // Rethrows the original throwable unchanged through sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
