/*
 * Sends the photo for a trip to the driver API as JSON and always returns a pair rather than
 * throwing for ordinary failures. create copies the four strings into a fresh instance for each
 * run, and invokeSuspend makes a synchronous OkHttp call on whatever thread the caller's
 * dispatcher provides. Any Exception while building or executing the request becomes the pair (0,
 * ""), so callers tell a network failure from an HTTP reply by the zero code.
 */
package app.driver2;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONObject;

/**
 * Coroutine block that posts a delivery photo for a trip and yields an Pair holding the HTTP
 * status and the server's error text.
 */
public final class PhotoUploader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String tripId;
    public final String photo;
    public final String baseUrl;
    public final String token;

    public PhotoUploader(String str, String str2, String str3, String str4, Continuation continuation) {
        super(2, continuation);
        this.tripId = str;
        this.photo = str2;
        this.baseUrl = str3;
        this.token = str4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((PhotoUploader) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PhotoUploader(this.tripId, this.photo, this.baseUrl, this.token, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            JSONObject jSONObjectPut = new JSONObject().put("viajeId", this.tripId).put("foto", this.photo);
            Request.Builder requestBuilder = new Request.Builder();
            // trimEnd removes every trailing slash, so both "base/" and "base" produce
            // "base/api/chofer/foto-entrega" with a single slash.
            requestBuilder.url(StringsKt.trimEnd(this.baseUrl, '/') + "/api/chofer/foto-entrega");
            requestBuilder.header("Authorization", "Bearer ".concat(this.token));
            String string = jSONObjectPut.toString();
            requestBuilder.method("POST", RequestBody.create(string, ApiConfig.JSON));
            Request request = requestBuilder.build();
            OkHttpClient client = ApiConfig.httpClient;
            Response response = client.newCall(request).execute();
            Pair result;
            try {
                ResponseBody responseBody = response.body();
                // A missing body becomes "", which the JSON parse below rejects, so the error text
                // stays empty.
                String strM = responseBody != null ? responseBody.string() : "";
                Integer numValueOf = new Integer(response.code());
                String strOptString = "";
                try {
                    // optString yields "" when the body is JSON without an "error" key, and a
                    // non-JSON body throws here and is ignored, so the pair still carries the real
                    // status code.
                    strOptString = new JSONObject(strM).optString("error");
                } catch (Exception unused) {
                }
                result = new Pair(numValueOf, strOptString);
            } catch (Throwable th) {
                // Closes the response while keeping the original failure
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            // On success the response is closed here. On failure the catch above closes it before
            // rethrowing, and the outer catch then maps any Exception to (0, "").
            response.close();
            return result;
        } catch (Exception e) {
            // URL, network and I/O errors all end here alike: the cause is dropped and the caller
            // sees only code 0 with empty text.
            return new Pair(new Integer(0), "");
        }
    }
}
