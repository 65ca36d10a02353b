/*
 * Coroutine body that trades a bearer token for a WebSocket ticket. It POSTs an empty body with
 * the token through ApiClient.fastClient and blocks the calling thread until the response arrives.
 * On a successful response it stores the JSON "expira" value on the chofer, passes "ahora" to both
 * the clock sync and ReminderScheduler.saveServerTime, and returns "ticket" unless it is blank.
 * create copies the chofer and token into a fresh instance, and invoke runs that copy at once with
 * Unit as its resume value.
 */
package app.driver2;

import com.melsalix.chofer.ServicioChofer;

import org.json.JSONObject;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.WebSocket;

public final class FetchWsTicket extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ServicioChofer chofer;
    public final String token;

    public FetchWsTicket(ServicioChofer servicioChofer, String str, Continuation continuation) {
        super(2, continuation);
        this.chofer = servicioChofer;
        this.token = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((FetchWsTicket) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchWsTicket(this.chofer, this.token, continuation);
    }

    // Requests a WebSocket ticket; any failure yields null.
    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, before any request is made, and the try below
        // does not catch it.
        ResultKt.throwOnFailure(obj);
        ServicioChofer servicioChofer = this.chofer;
        String str = this.token;
        ServicioChofer running = ServicioChofer.instance;
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://driver-app.example/api/ws-ticket");
            // OkHttp rejects a POST without a body, so an empty byte array supplies a zero-length
            // one.
            requestBuilder.method("POST", RequestBody.create(new byte[0]));
            requestBuilder.header("Authorization", "Bearer ".concat(str));
            Request request = requestBuilder.build();
            Response response = ApiClient.fastClient.newCall(request).execute();
            String str2 = null;
            try {
                // A non-2xx status leaves str2 null, so the result is null and the chofer and
                // clock are not touched.
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    // A missing body parses as "{}". optLong then gives 0 for both times, and
                    // optString gives an empty ticket, which the blank check turns into null.
                    JSONObject jSONObject = new JSONObject(responseBody != null ? responseBody.string() : "{}");
                    // This is stored even when the ticket later turns out to be blank.
                    servicioChofer.lastConnectTime = jSONObject.optLong("expira");
                    DriverHelpers.syncServerClock(jSONObject.optLong("ahora"));
                    ReminderScheduler scheduler = ReminderScheduler.INSTANCE;
                    // The same "ahora" value is read again, so both receivers get the same number.
                    ReminderScheduler.saveServerTime(servicioChofer, jSONObject.optLong("ahora"));
                    String optString = jSONObject.optString("ticket");
                    if (!StringsKt.isBlank(optString)) {
                        str2 = optString;
                    }
                }
            } catch (Throwable th) {
                // On a failure while reading, the response is closed with the throwable
                // before it is rethrown. The outer catch turns any Exception into null, but an
                // Error still propagates.
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            // Reached only on the normal path, because the catch above closes the response itself.
            response.close();
            return str2;
        } catch (Exception e) {
            return null;
        }
    }
}
