/*
 * Fetches the driver's street marks from the server's "/api/chofer/marcas" endpoint with a bearer
 * token and turns the JSON array into StreetMark objects. invoke makes a fresh copy through create
 * with the same token and runs invokeSuspend on it. invokeSuspend makes a blocking call on
 * ApiClient.retryClient. A non-success status gives an empty list, and a success parses each array
 * element in index order. The response is closed on both paths, and any exception, checked or not,
 * leaves invokeSuspend unchanged.
 */
package app.driver2;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import okhttp3.Response;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.Request;

public final class BrandListFetcher extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Bearer token for the Authorization header; create passes it to each new copy.
     */
    public final String token;

    public BrandListFetcher(String token, Continuation completion) {
        super(2, completion);
        this.token = token;
    }

    @Override
    public final Object invoke(Object scopeObject, Object completion) {
        CoroutineScope scope = (CoroutineScope) scopeObject;
        // The first argument must be a CoroutineScope or the cast throws. A new instance bound to
        // the given continuation runs the body, so this instance's state is never reused.
        return ((BrandListFetcher) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new BrandListFetcher(this.token, completion);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        try {
            // A failed resumed outcome is rethrown here, before any request is built.
            ResultKt.throwOnFailure(outcome);
            Request.Builder requestBuilder = new Request.Builder();
            // trimEnd strips trailing slashes from the base so that the path joins with exactly
            // one slash.
            requestBuilder.url(StringsKt.trimEnd("https://server.example", new char[]{'/'}) + "/api/chofer/marcas");
            String token = this.token;
            // A null token makes concat throw before any request is sent.
            requestBuilder.header("Authorization", "Bearer ".concat(token));
            requestBuilder.get();
            Request request = requestBuilder.build();
            OkHttpClient httpClient = ApiClient.retryClient;
            // execute() blocks the calling thread until a response arrives or an I/O error is
            // thrown; that error reaches the outer catch.
            Response response = httpClient.newCall(request).execute();

            Object marcas;
            try {
                // A non-success status returns CollectionsKt.emptyList() instead of throwing, unlike
                // RemoteJsonFetcher.
                if (!response.isSuccessful()) {
                    marcas = CollectionsKt.emptyList();
                } else {
                    ResponseBody body = response.body();
                    Intrinsics.checkNotNull(body);
                    String json = body.string();
                    // A body that is not a JSON array throws here; the inner catch closes the
                    // response and the exception propagates.
                    JSONArray jsonArray = new JSONArray(json);
                    IntRange indexRange = RangesKt.until(0, jsonArray.length());
                    // Presizes the list to the element count, for example capacity 5 for a
                    // 5-element array.
                    int size = CollectionsKt.collectionSizeOrDefault(indexRange, 10);
                    ArrayList result = new ArrayList(size);
                    Iterator iterator = indexRange.iterator();

                    while (iterator.hasNext()) {
                        int index = ((IntIterator) iterator).nextInt();
                        // An element that is not an object throws and aborts the whole list rather
                        // than skipping that element.
                        JSONObject obj = jsonArray.getJSONObject(index);
                        // Missing fields take the opt* defaults: id, ts and hasta 0, lat and lng
                        // NaN, tipo and zona "", confirman 1. For example, {"id":3,"tipo":"x"}
                        // gives StreetMark(3, "x", NaN, NaN, "", 0, 0, 1).
                        int id = obj.optInt("id");
                        String tipo = obj.optString("tipo");
                        Intrinsics.checkNotNullExpressionValue(tipo, "optString(...)");
                        double lat = obj.optDouble("lat");
                        double lng = obj.optDouble("lng");
                        String zona = obj.optString("zona", "");
                        Intrinsics.checkNotNullExpressionValue(zona, "optString(...)");
                        long ts = obj.optLong("ts");
                        long hasta = obj.optLong("hasta");
                        int confirman = obj.optInt("confirman", 1);
                        StreetMark mark = new StreetMark(id, tipo, lat, lng, zona, ts, hasta, confirman);
                        result.add(mark);
                    }
                    marcas = result;
                }
            } catch (Throwable t) {
                try {
                    // Rethrows the original error; closeFinally closes the response and attaches
                    // any close failure to t as suppressed.
                    throw t;
                } finally {
                    CloseableKt.closeFinally(response, t);
                }
            }

            // Success path: the body has been fully read into a string, so closing now loses
            // nothing.
            response.close();
            return marcas;
        } catch (Throwable err) {
            // sneakyThrow lets checked exceptions such as IOException leave without a throws
            // clause.
            throw sneakyThrow(err);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
