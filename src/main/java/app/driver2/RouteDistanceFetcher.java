package app.driver2;

import org.json.JSONObject;

import app.messaging.RequestBuilder;
import app.trip.ui.ClockSource;
import base.Unit;
import continuations.SuspendLambda;
import coroutines.CoroutineScope;
import formatting.Formatter;
import functions.Function2;
import http.HttpClient;
import http.HttpResponse;
import http.ResponseBody;
import httpcall.HttpCall;
import results.ResultKt;
import runtime.Intrinsics;
import suspension.Continuation;
import text.StringUtils;

/**
 * Coroutine body holding origin and destination coordinates. create copies them into a fresh
 * instance for each run.
 */
public final class RouteDistanceFetcher extends SuspendLambda implements Function2 {
    public final double destLat;
    public final double destLng;
    public final double originLat;
    public final double originLng;

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new RouteDistanceFetcher(this.originLat, this.originLng, this.destLat, this.destLng, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((RouteDistanceFetcher) create((Continuation) obj2, coroutineScope)).resume(Unit.INSTANCE);
    }

    // Asks the server for the route length in km; 0 when the request is not successful.
    @Override
    public final Object resume(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // Dropping a trailing slash keeps the path from being joined with a double slash.
            String h0 = StringUtils.trimEnd("https://rides.example", '/');
            StringBuilder sb = new StringBuilder();
            sb.append(h0);
            sb.append("/api/ruta?olat=");
            sb.append(this.originLat);
            sb.append("&olng=");
            sb.append(this.originLng);
            Formatter.appendDouble(sb, "&dlat=", this.destLat, "&dlng=");
            sb.append(this.destLng);
            String sb2 = sb.toString();
            HttpClient httpClient = ApiClient.retryClient;
            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.url(sb2);
            requestBuilder.get();
            ClockSource a = requestBuilder.build();
            httpClient.getClass();
            HttpResponse e = new HttpCall(httpClient, a, false).execute();
            Double d;
            try {
                if (!e.isSuccessful()) {
                    d = new Double(0.0d);
                } else {
                    ResponseBody responseBody = e.body;
                    Intrinsics.checkNotNull(responseBody);
                    // A successful response must have a body. A missing or non-numeric "km" gives
                    // 0.0 through optDouble, but a body that is not a JSON object throws from the
                    // JSONObject constructor.
                    d = new Double(new JSONObject(responseBody.string()).optDouble("km", 0.0d));
                }
            } catch (Throwable th) {
                // On failure the response is closed before the throwable is rethrown. On success
                // it is closed after the value is read.
                try {
                    throw th;
                } finally {
                    ResultKt.closeFinally(e, th);
                }
            }
            e.close();
            return d;
        } catch (Throwable thrown) {
            // Network and parsing errors reach the caller instead of being turned into 0.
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
