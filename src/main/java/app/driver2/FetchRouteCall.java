/*
 * Coroutine body that fetches a route between an origin and a destination coordinate with one
 * blocking HTTP GET. It returns the response's "puntos" JSON array, or null. invoke builds a fresh
 * instance through create and runs invokeSuspend on it. That method builds the URL, executes the
 * call and parses the body. Every failure path returns null instead of throwing: a network error,
 * a non-2xx status, bad JSON, a missing key or too few points. The response is closed on both the
 * normal path and the error path.
 */
package app.driver2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class FetchRouteCall extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String base;
    public final double olat;
    public final double olng;
    public final double dlat;
    public final double dlng;

    /**
     * Arity 2 matches the (scope, continuation) pair that invoke receives.
     */
    public FetchRouteCall(String base, double olat, double olng, double dlat, double dlng, Continuation completion) {
        super(2, completion);
        this.base = base;
        this.olat = olat;
        this.olng = olng;
        this.dlat = dlat;
        this.dlng = dlng;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // Each invocation runs on a new copy, so no call shares resume state with another.
        return ((FetchRouteCall) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new FetchRouteCall(this.base, this.olat, this.olng, this.dlat, this.dlng, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the coroutine was resumed with a failure, this rethrows it before any request is
        // made.
        ResultKt.throwOnFailure(obj);
        Response response;
        try {
            // Trailing slashes are stripped from base before "/api/ruta" is added, so "host/" and
            // "host" give the same URL. The coordinates are written in Double's default text form,
            // for example -34.6.
            String url = StringsKt.trimEnd(this.base, '/') + "/api/ruta?olat=" + this.olat + "&olng=" + this.olng + "&dlat=" + this.dlat + "&dlng=" + this.dlng;
            OkHttpClient client = ApiConfig.client;
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.get();
            Request request = builder.build();
            // execute() blocks the current thread. Any exception from building the request or from
            // the call returns null before a response exists.
            response = client.newCall(request).execute();
        } catch (Exception e) {
            return null;
        }
        // The route is only usable with at least two points.
        JSONArray array;
        try {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                // A null body throws here. The outer catch then closes the response and returns
                // null.
                Intrinsics.checkNotNull(body);
                String text = body.string();
                // optJSONArray gives null when "puntos" is missing or is not an array.
                array = new JSONObject(text).optJSONArray("puntos");
                if (array == null || array.length() < 2) {
                    array = null;
                }
            } else {
                array = null;
            }
        } catch (Throwable t) {
            // closeFinally closes the response and attaches any close error to t. t is then
            // rethrown and caught below, which turns it into null.
            try {
                CloseableKt.closeFinally(response, t);
                throw t;
            } catch (Exception e) {
                return null;
            }
        }
        try {
            // Closing on the success path releases the connection before the parsed array is
            // returned.
            response.close();
            return array;
        } catch (Exception e) {
            return null;
        }
    }
}
