/*
 * Suspend block that posts a driver's bid for a trip and reports the outcome as a string. invoke
 * builds a fresh copy through create and then runs invokeSuspend. That method sends a JSON body
 * with viajeId and precio to the base URL plus /api/chofer/pujar, with a bearer token,
 * synchronously through ApiClient.retryClient. It returns an empty string when the response is
 * successful, and otherwise the server's error field, falling back to "error".
 */
package app.driver2;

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
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONObject;

/* Envía la puja del chofer para un viaje; devuelve "" si el servidor la acepta o el
   código de error que responda. */
public final class BidRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String tripId;
    public final int price;
    public final String baseUrl;
    public final String token;

    public BidRequest(String str, int i, String str2, String str3, Continuation continuation) {
        super(2, continuation);
        this.tripId = str;
        this.price = i;
        this.baseUrl = str2;
        this.token = str3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((BidRequest) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Copies the four request values into a new instance bound to the given continuation, so each
     * run starts from a clean label and result.
     */
    @Override
    public final Continuation create(Object obj2, Continuation obj) {
        String str = this.baseUrl;
        String str2 = this.token;
        return new BidRequest(this.tripId, this.price, str, str2, obj);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            String str = "error";
            // If the block was resumed with a failure, this throws it before any request is built.
            ResultKt.throwOnFailure(obj);

            // precio is written as a JSON number and viajeId as a string.
            String string = new JSONObject().put("viajeId", this.tripId).put("precio", this.price).toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            Request.Builder builder = new Request.Builder();

            char[] charArray = {'/'};
            // trimEnd drops every trailing slash, so a base ending in one or more slashes still
            // yields exactly one slash before api.
            builder.url(StringsKt.trimEnd(this.baseUrl, charArray) + "/api/chofer/pujar");
            builder.header("Authorization", "Bearer " + this.token);
            builder.method("POST", RequestBody.create(string, ApiClient.jsonMediaType));
            Request request = builder.build();
            OkHttpClient httpClient = ApiClient.retryClient;
            // execute() blocks the calling thread until the response arrives. Network errors leave
            // invokeSuspend through rethrow.
            Response response = httpClient.newCall(request).execute();
            String result;
            try {
                ResponseBody responseBody = response.body();
                String body = responseBody != null ? responseBody.string() : null;
                result = "";
                if (body == null) {
                    body = "";
                }
                // Any 2xx code keeps result empty. For other codes, a body that is empty, is not
                // JSON or lacks error gives "error", and a body {"error":"x"} gives x.
                if (!response.isSuccessful()) {
                    try {
                        str = new JSONObject(body).optString("error", "error");
                    } catch (Exception unused) {
                    }
                    result = str;
                }
            } catch (Throwable th) {
                // closeFinally closes the response while keeping th as the primary exception, and
                // the next line throws it again.
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            response.close();
            return result;
        } catch (Throwable th) {
            // rethrow throws the original Throwable without wrapping it, checked ones included, so
            // a caller sees an IOException as it is.
            throw rethrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
