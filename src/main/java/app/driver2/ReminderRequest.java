package app.driver2;

import org.json.JSONObject;

/**
 * POSTs a reminder for one ride, with the bearer token, and returns a pair. On success the pair is
 * an empty error text and the value of `cuando`. On failure it is the error text and 0.
 */
public final class ReminderRequest extends Y0.h_2 implements e1.p_2 {
    public final String viajeId;

    public ReminderRequest(String str, int i, String str2, W0.c_2 continuation) {
        super(2, continuation);
        this.viajeId = str;
        this.minutes = i;
        this.jwt = str2;
    }

    @Override
    public final W0.c_2 i(W0.c_2 completion, Object obj) {
        return new ReminderRequest(this.viajeId, this.minutes, this.jwt, completion);
    }

    @Override
    public final Object d(Object p1, Object p2) {
        return ((ReminderRequest) i((W0.c_2) p2, (n1.p_2) p1)).j(S0.i_2.a);
    }

    @Override
    public final Object j(Object $result) {
        try {
            String errorText = "error";
            h0.a_2.n($result);
            // Example body: {"viajeId":"42","minutos":10}.
            String body = new JSONObject().put("viajeId", viajeId).put("minutos", this.minutes).toString();
            f1.h_2.d(body, "toString(...)");
            N0.t builder = new N0.t();
            builder.h(m1.h_2.h0("https://backend.example", '/') + "/api/chofer/recordatorio");
            builder.e("Authorization", "Bearer ".concat(this.jwt));
            builder.f("POST", w1.b_2.c(body, ApiClient.jsonMediaType));
            M.h_2 request = builder.a();
            w1.q_2 client = ApiClient.retryClient;
            final w1.u_2 response = D1.b_2.q(client, client, request, false);
            S0.c_2 outcome;
            try {
                String str = null;
                w1.w_2 responseBody = response.h;
                if (responseBody != null) {
                    str = responseBody.m();
                }
                // A missing body becomes "". That fails JSON parsing and falls through to the
                // defaults below.
                final String text = str != null ? str : "";
                if (response.c()) {
                    // If the body is not JSON or has no "cuando" key, `cuando` stays 0 even when
                    // the call succeeds.
                    long cuando = 0L;
                    try {
                        cuando = new JSONObject(text).optLong("cuando");
                    } catch (Exception ignored) {
                    }
                    outcome = new S0.c_2("", new Long(cuando));
                } else {
                    try {
                        // "error" is kept when the body is not JSON or lacks an "error" field.
                        errorText = new JSONObject(text).optString("error", "error");
                    } catch (Exception ignored) {
                    }
                    outcome = new S0.c_2(errorText, new Long(0L));
                }
            } catch (Throwable th) {
                // If reading the body throws, `response` is handed to `h0.a_2.f` along with the
                // throwable before it propagates.
                try {
                    throw th;
                } finally {
                    h0.a_2.f(response, th);
                }
            }
            // On the normal path the response is closed only after `outcome` has been built.
            response.close();
            return outcome;
        } catch (Throwable th2) {
            // Any throwable, checked or not, leaves unwrapped through `rethrow`.
            throw rethrow(th2);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final int minutes;
    public final String jwt;
}
