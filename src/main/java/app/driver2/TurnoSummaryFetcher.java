/*
 * Suspend lambda that POSTs a JSON body to the turno-resumen endpoint under baseUrl with a bearer
 * token and returns a Pair of the HTTP status code and the body text. The call is made with
 * OkHttp's blocking execute on whatever thread runs the coroutine. Every exception along the way
 * ends as Pair(0, ""). create copies the three captured values into a new instance for each run,
 * so the scope argument is only cast and then dropped.
 */
package app.driver2;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONObject;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlinx.coroutines.CoroutineScope;

public final class TurnoSummaryFetcher extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String baseUrl;

    public final String token;

    public final JSONObject body;

    public TurnoSummaryFetcher(String baseUrl, String token, JSONObject body, Continuation continuation) {
        super(2, continuation);
        this.baseUrl = baseUrl;
        this.token = token;
        this.body = body;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TurnoSummaryFetcher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TurnoSummaryFetcher(this.baseUrl, this.token, this.body, continuation);
    }

    // posts the shift summary; any failure yields (0, "")
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Response response;
        try {
            Request.Builder requestBuilder = new Request.Builder();
            // Strips every trailing slash, so "base//" becomes "base" and joins the path with
            // exactly one slash.
            String url = StringsKt.trimEnd(this.baseUrl, new char[]{'/'});
            String str = this.token;
            requestBuilder.url(url + "/api/chofer/turno-resumen");
            // A null token throws inside the try and so ends as (0, "").
            requestBuilder.header("Authorization", "Bearer ".concat(str));
            String string = this.body.toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            requestBuilder.method("POST", RequestBody.create(string, ApiConfig.json));
            Request request = requestBuilder.build();
            OkHttpClient client = ApiConfig.client;
            // getClass() dereferences client, so a null client fails here inside the try rather
            // than later.
            client.getClass();
            response = client.newCall(request).execute();
        } catch (Exception unused) {
            return new Pair(new Integer(0), "");
        }
        Pair result;
        try {
            ResponseBody responseBody = response.body();
            // Error statuses such as 404 still return their real code and body; only exceptions
            // map to 0. A missing body becomes "".
            result = new Pair(new Integer(response.code()), responseBody != null ? responseBody.string() : "");
        } catch (Throwable failure) {
            try {
                // When reading fails, closeFinally closes the response, attaching any close error
                // to the original failure, and the rethrow is caught as (0, ""). A thrown Error is
                // not an Exception and escapes instead.
                CloseableKt.closeFinally(response, failure);
                throw failure;
            } catch (Exception unused) {
                return new Pair(new Integer(0), "");
            }
        }
        try {
            // The response is closed only after the body has been read; if closing fails, the
            // result already read is discarded and (0, "") is returned.
            response.close();
            return result;
        } catch (Exception unused) {
            return new Pair(new Integer(0), "");
        }
    }
}
