/*
 * Coroutine body that tells the backend a driver is calling about a trip. It POSTs a JSON body
 * holding the trip id under "viajeId" to the /api/chofer/llamada path, sends the driver's bearer
 * token, and uses the shared ApiConfig.httpClient. The result is true only when the response
 * status is successful and the response closes without error. An exception while building or
 * sending the request yields false instead of propagating. create builds a fresh instance bound to
 * the given continuation, and invoke runs invokeSuspend on it.
 */
package app.driver2;

import org.json.JSONObject;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class DriverCallRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String tripId;
    public final String token;


    public DriverCallRequest(String tripId, String token, Continuation continuation) {
        super(2, continuation);
        this.tripId = tripId;
        this.token = token;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DriverCallRequest) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DriverCallRequest(this.tripId, this.token, continuation);
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine resumed with a failure, before any network work starts.
        ResultKt.throwOnFailure(obj);
        boolean result = false;
        Response response;
        try {
            String jSONObject = new JSONObject().put("viajeId", this.tripId).toString();
            RequestBody body = RequestBody.create(jSONObject, MediaType.get("application/json"));
            Request.Builder builder = new Request.Builder();
            // trimEnd strips trailing slashes from the base address, so appending the path never
            // produces a double slash.
            builder.url(StringsKt.trimEnd("https://rutanova.example", '/') + "/api/chofer/llamada");
            builder.header("Authorization", "Bearer ".concat(this.token));
            builder.method("POST", body);
            Request request = builder.build();
            OkHttpClient client = ApiConfig.httpClient;
            // execute() blocks until the response arrives. Network or I/O exceptions go to the
            // catch below and return false.
            response = client.newCall(request).execute();
        } catch (Exception e) {
            return result;
        }
        boolean success;
        try {
            success = response.isSuccessful();
        } catch (Throwable th) {
            try {
                // closeFinally closes the response while keeping the original throwable. The
                // throwable is then rethrown, and if it is an Exception the inner catch turns it
                // into false.
                CloseableKt.closeFinally(response, th);
                throw th;
            } catch (Exception e) {
                return result;
            }
        }
        try {
            response.close();
            result = success;
        } catch (Exception e) {
            // A failed close reports the call as unsuccessful
        }
        return result;
    }
}
