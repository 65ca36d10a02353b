/*
 * Coroutine body that sends a POST with an empty body to the scheduled-rides endpoint for one
 * driver and date key, with a bearer token, using the shared ApiConfig.httpClient. It returns an
 * empty string for a successful status and the server's error text otherwise. Network failures
 * propagate as thrown exceptions.
 */
package app.driver2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONObject;

public final class ScheduledRidesRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String baseUrl;
    public final String token;
    public final String driverId;
    public final String dateKey;

    /**
     * str is the bearer token. The parameter order differs from the field order, and create passes
     * the fields back in this parameter order.
     */
    public ScheduledRidesRequest(String baseUrl, String driverId, String fechaIso, String str, Continuation coVar) {
        super(2, coVar);
        this.baseUrl = baseUrl;
        this.driverId = driverId;
        this.dateKey = fechaIso;
        this.token = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh copy through create and runs it, so one instance can be
        // launched repeatedly.
        return ((ScheduledRidesRequest) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation coVar) {
        return new ScheduledRidesRequest(baseUrl, driverId, dateKey, token, coVar);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
        String mensaje = "error";
        ResultKt.throwOnFailure(obj);
        final Request.Builder aVar = new Request.Builder();
        // Trailing slashes are trimmed from baseUrl, so a base ending in one or more "/" still
        // gives a single slash before "api".
        aVar.url(StringsKt.trimEnd(baseUrl, new char[]{'/'}) + "/api/chofer/programados/" + driverId + "/" + dateKey);
        aVar.header("Authorization", "Bearer " + token);
        // An empty byte body is supplied because OkHttp rejects a POST request built without a
        // body.
        aVar.method("POST", RequestBody.create(new byte[0]));
        Request request = aVar.build();
        OkHttpClient client = ApiConfig.httpClient;
        Response response = client.newCall(request).execute();
        String resultado;
        try {
            ResponseBody bodyVar = response.body();
            String string;
            if (bodyVar != null) {
                string = bodyVar.string();
            } else {
                string = null;
            }
            resultado = "";
            if (string == null) {
                string = "";
            }
            // on failure the server's error message is returned, otherwise an empty string
            if (!response.isSuccessful()) {
                try {
                    // A body that is not JSON, or that has no error field, falls back to the
                    // literal "error".
                    mensaje = new JSONObject(string).optString("error", "error");
                } catch (Exception e) {
                }
                resultado = mensaje;
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(response, th);
            }
        }
        response.close();
        return resultado;
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException leave unwrapped, as from the other requests.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
