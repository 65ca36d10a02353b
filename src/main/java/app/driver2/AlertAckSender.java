package app.driver2;

import java.util.regex.Pattern;

import org.json.JSONObject;

import a.a_2;

/**
 * Coroutine that POSTs an alert acknowledgement. It returns true only when response.c() reports
 * success, and false on any exception.
 */
public final class AlertAckSender extends Y0.h_2 implements e1.p_2 {
    public final int alertId;
    public final int count;
    public final String token;
    public AlertAckSender(int alertId, int count, W0.c_2 completion, String token) {
        super(2, completion);
        this.alertId = alertId;
        this.count = count;
        this.token = token;
    }

    @Override
    public final Object d(Object coroutineScope, Object obj) {
        n1.p_2 scope = (n1.p_2)coroutineScope;
        return ((AlertAckSender)this.i(((W0.c_2)obj), scope)).j(S0.i_2.a);
    }

    /**
     * Builds a fresh instance for each run, copying the alert id, count and token.
     */
    @Override
    public final W0.c_2 i(W0.c_2 completion, Object obj) {
        int count = this.count;
        String token = this.token;
        return new AlertAckSender(this.alertId, count, completion, token);
    }

    @Override
    public final Object j(Object object) {
        h0.a_2.n(object);
        try {
            // Example: alertId 12 and count 3 give {"id":12,"veces":3}.
            String bodyText = new JSONObject().put("id", this.alertId).put("veces", this.count).toString();
            f1.h_2.d(bodyText, "toString(...)");
            Pattern pattern = w1.o_2.c;
            w1.s_2 body = w1.b_2.c(bodyText, a_2.i("application/json"));
            N0.t request = new N0.t();
            request.h(m1.h_2.h0("https://backend.example", '/') + "/api/chofer/alerta/acuse");
            request.e("Authorization", "Bearer ".concat(this.token));
            request.f("POST", body);
            M.h_2 built = request.a();
            w1.q_2 client = ApiClient.retryClient;
            client.getClass();
            w1.u_2 response = new A1.j_2(client, built, false).e();
            boolean acknowledged;
            try {
                acknowledged = response.c();
            }
            catch(Throwable t) {
                // Closes the response with the failure attached before rethrowing. The outer catch
                // then turns it into false.
                h0.a_2.f(response, t);
                throw t;
            }
            response.close();
            return acknowledged;
        }
        catch(Exception unused_ex) {
            return false;
        }
    }
}
