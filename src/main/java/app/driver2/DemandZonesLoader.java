/*
 * Coroutine body that fetches demand zones. invoke builds a fresh copy through create and runs
 * invokeSuspend, which makes a blocking authorised GET on the shared retry client and turns the
 * JSON array into a list of Zona. A non-success status yields null rather than an error, while
 * network and parse errors propagate to the caller. The response is closed whether parsing
 * succeeds or throws.
 */
package app.driver2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DemandZonesLoader extends SuspendLambda implements Function2<Object, Object, Object> {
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
        return ((DemandZonesLoader) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DemandZonesLoader(this.baseUrl, this.token, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            Request.Builder requestBuilder = new Request.Builder();
            // Trailing slashes are trimmed from baseUrl, so "host/" and "host" both give a single
            // slash before the path.
            requestBuilder.url(StringsKt.trimEnd(this.baseUrl, '/') + "/api/chofer/demanda");
            requestBuilder.header("Authorization", "Bearer " + this.token);
            requestBuilder.get();
            Request request = requestBuilder.build();
            OkHttpClient httpClient = ApiClient.retryClient;
            // execute blocks the calling thread until a response or an error arrives.
            Response execute = httpClient.newCall(request).execute();
            ArrayList arrayList;
            try {
                if (!execute.isSuccessful()) {
                    // Returning null lets the caller tell a refused request apart from an empty
                    // zone list.
                    arrayList = null;
                } else {
                    ResponseBody responseBody = execute.body();
                    Intrinsics.checkNotNull(responseBody);
                    String m = responseBody.string();
                    JSONArray jSONArray = new JSONArray(m);
                    IntRange range = RangesKt.until(0, jSONArray.length());
                    // Sized to the array length, which is known for an IntRange; 10 is only the
                    // fallback for collections of unknown size.
                    arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                    IntIterator it = range.iterator();
                    while (it.hasNext()) {
                        JSONObject jSONObject = jSONArray.getJSONObject(it.nextInt());
                        String string = jSONObject.getString("zona");
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        // zona, pedidos, lat and lng are required, and a missing one throws
                        // JSONException. radio_m is optional and defaults to 600.
                        arrayList.add(new Zona(string, jSONObject.getInt("pedidos"), jSONObject.getDouble("lat"), jSONObject.getDouble("lng"), jSONObject.optInt("radio_m", 600)));
                    }
                }
            } catch (Throwable th) {
                // On failure the response is passed to closeFinally together with the throwable before
                // it propagates. On success it is closed just below.
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(execute, th);
                }
            }
            execute.close();
            return arrayList;
        } catch (Throwable th) {
            // sneakyThrow rethrows the original throwable unchanged, checked or not, so the caller
            // sees the real cause.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
