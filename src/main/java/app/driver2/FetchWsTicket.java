package app.driver2;

import com.melsalix.chofer.ServicioChofer;

import org.json.JSONObject;

public final class FetchWsTicket extends Y0.h_2 implements e1.p_2 {

    public final ServicioChofer chofer;
    public final String token;

    public FetchWsTicket(ServicioChofer servicioChofer, String str, W0.c_2 continuation) {
        super(2, continuation);
        this.chofer = servicioChofer;
        this.token = str;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        n1.p_2 coroutineScope = (n1.p_2) obj;
        // Builds a fresh copy bound to the given continuation and runs that copy, not this one.
        return ((FetchWsTicket) i((W0.c_2) obj2, coroutineScope)).j(S0.i_2.a);
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        return new FetchWsTicket(this.chofer, this.token, continuation);
    }

    // Requests a WebSocket ticket; any failure yields null.
    @Override
    public final Object j(Object obj) {
        h0.a_2.n(obj);
        ServicioChofer servicioChofer = this.chofer;
        String str = this.token;
        ServicioChofer running = ServicioChofer.instance;
        try {
            N0.t requestBuilder = new N0.t();
            requestBuilder.h("https://driver-app.example/api/ws-ticket");
            // POST with an empty body; only the Authorization header carries the token.
            requestBuilder.f("POST", w1.b_2.d(new byte[0]));
            requestBuilder.e("Authorization", "Bearer ".concat(str));
            M.h_2 request = requestBuilder.a();
            // Executes synchronously on the calling thread.
            w1.u_2 response = new A1.j_2(ApiClient.fastClient, request, false).e();
            String str2 = null;
            try {
                if (response.c()) {
                    w1.w_2 responseBody = response.h;
                    // A missing body parses as an empty object, so optLong gives 0 for "expira"
                    // and "ahora" and these 0 values are still stored.
                    JSONObject jSONObject = new JSONObject(responseBody != null ? responseBody.m() : "{}");
                    servicioChofer.lastConnectTime = jSONObject.optLong("expira");
                    DriverHelpers.syncServerClock(jSONObject.optLong("ahora"));
                    ReminderScheduler scheduler = ReminderScheduler.INSTANCE;
                    ReminderScheduler.saveServerTime(servicioChofer, jSONObject.optLong("ahora"));
                    String optString = jSONObject.optString("ticket");
                    // The result stays null unless this check passes. A non-success status also
                    // returns null.
                    if (!m1.h_2.O(optString)) {
                        str2 = optString;
                    }
                }
            } catch (Throwable th) {
                // On a failure while reading, the response goes to h0.a_2.f with the throwable
                // before it is rethrown. The outer catch turns any Exception into null, but an
                // Error still propagates.
                h0.a_2.f(response, th);
                throw th;
            }
            // Closed here only on the normal path; the throwing path is handled at the inner
            // catch.
            response.close();
            return str2;
        } catch (Exception e) {
            return null;
        }
    }
}
