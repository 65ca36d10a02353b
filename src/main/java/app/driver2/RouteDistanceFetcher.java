/*
 * A coroutine body that requests the route distance between two coordinate pairs from the server
 * and returns it as a Double. create copies the four coordinates into a new instance and invoke
 * runs that copy, so each call starts from fresh state. The request goes through the shared
 * ApiClient.retryClient, and execute blocks the running thread until the response arrives.
 */
package app.driver2;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class RouteDistanceFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final double destLat;
    public final double destLng;
    public final double originLat;
    public final double originLng;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; only the coordinates and the continuation carry over.
        return new RouteDistanceFetcher(this.originLat, this.originLng, this.destLat, this.destLng, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((RouteDistanceFetcher) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Asks the server for the route length in km; 0 when the request is not successful.
    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // Throws at once if the value passed on resumption is a failure.
            ResultKt.throwOnFailure(obj);
            // Trailing slashes are removed from the base, so the path is joined with exactly one
            // slash.
            String h0 = StringsKt.trimEnd("https://rides.example", '/');
            StringBuilder sb = new StringBuilder();
            sb.append(h0);
            sb.append("/api/ruta?olat=");
            sb.append(this.originLat);
            sb.append("&olng=");
            sb.append(this.originLng);
            // Coordinates use Java's double formatting: 1.5, 2.25, 3.0 and 4.0 give
            // ?olat=1.5&olng=2.25&dlat=3.0&dlng=4.0.
            sb.append("&dlat=").append(this.destLat).append("&dlng=");
            sb.append(this.destLng);
            String sb2 = sb.toString();
            OkHttpClient httpClient = ApiClient.retryClient;
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(sb2);
            requestBuilder.get();
            Request a = requestBuilder.build();
            httpClient.getClass();
            Response e = httpClient.newCall(a).execute();
            Double d;
            try {
                if (!e.isSuccessful()) {
                    d = new Double(0.0d);
                } else {
                    ResponseBody responseBody = e.body();
                    Intrinsics.checkNotNull(responseBody);
                    // A body like {"km":12.3} gives 12.3, and a missing or non-numeric km gives
                    // 0.0. A body that is not JSON throws.
                    d = new Double(new JSONObject(responseBody.string()).optDouble("km", 0.0d));
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(e, th);
                }
            }
            // On the normal path, the response is closed here before returning.
            e.close();
            return d;
        } catch (Throwable thrown) {
            // Network and parse errors pass through sneakyThrow unchanged, so callers see the
            // original exception type.
            throw sneakyThrow(thrown);
        }
    }

    public RouteDistanceFetcher(double d, double d2, double d3, double d4, Continuation continuation) {
        super(2, continuation);
        this.originLat = d;
        this.originLng = d2;
        this.destLat = d3;
        this.destLng = d4;
    }

    // Rethrows any throwable unchanged without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
