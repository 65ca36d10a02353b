package app.driver2;

import java.util.regex.Pattern;

public final class SendScheduledNoticeCoroutine extends Y0.h_2 implements e1.p_2 {
    public final boolean enabled;
    public final String token;

    public SendScheduledNoticeCoroutine(boolean enabled, String token, W0.c_2 continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.token = token;
    }

    @Override
    public final Object d(Object scope, Object continuation) {
        n1.p_2 coroutineScope = (n1.p_2) scope;
        return ((SendScheduledNoticeCoroutine) i((W0.c_2) continuation, coroutineScope)).j(S0.i_2.a);
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object scope) {
        return new SendScheduledNoticeCoroutine(enabled, token, continuation);
    }

    @Override
    public final Object j(Object result) {
        h0.a_2.n(result);
        // The body is {"on":true} or {"on":false}, taken straight from enabled.
        String json = "{\"on\":" + enabled + "}";
        Pattern mediaTypePattern = w1.o_2.c;
        w1.s_2 body = w1.b_2.c(json, a.a_2.i("application/json"));
        N0.t builder = new N0.t();
        builder.h(m1.h_2.h0("https://dispatch.example", '/') + "/api/chofer/aviso-programados");
        // The token is sent unchanged after the "Bearer " prefix.
        builder.e("Authorization", "Bearer ".concat(token));
        builder.f("POST", body);
        M.h_2 request = builder.a();
        w1.q_2 client = ApiConfig.client;
        w1.u_2 call = D1.b_2.q(client, client, request, false);
        Boolean sent;
        try {
            sent = call.c();
        } catch (Throwable e) {
            h0.a_2.f(call, e);
            throw e;
        }
        call.close();
        return sent;
    }
}
