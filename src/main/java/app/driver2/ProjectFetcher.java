package app.driver2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the driver's project summary with a bearer token and parses it into ProjectInfo.
 */
public final class ProjectFetcher extends Y0.h_2 implements e1.p_2 {
    public final String token;

    public ProjectFetcher(String str, W0.c_2 continuation) {
        super(2, continuation);
        this.token = str;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        n1.p_2 scope = (n1.p_2) obj;
        return ((ProjectFetcher) i((W0.c_2) obj2, scope)).j(S0.i_2.a);
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        return new ProjectFetcher(this.token, continuation);
    }

    @Override
    public final Object j(Object obj) {
        try {
            h0.a_2.n(obj);
            N0.t requestBuilder = new N0.t();
            requestBuilder.h(m1.h_2.h0("https://backend.example", '/') + "/api/chofer/proyecto");
            // String.concat throws NullPointerException on a null token, so a token is required.
            requestBuilder.e("Authorization", "Bearer ".concat(this.token));
            requestBuilder.d();
            M.h_2 request = requestBuilder.a();
            w1.q_2 httpClient = ApiConfig.client;
            w1.u_2 response = D1.b_2.q(httpClient, httpClient, request, false);
            ProjectInfo projectInfo;
            try {
                // Any status outside 2xx throws with the code; the inner handler passes the
                // response to h0.a_2.f, then the error propagates.
                if (!response.c()) {
                    throw new Exception("HTTP " + response.e);
                }
                w1.w_2 responseBody = response.h;
                f1.h_2.b(responseBody);
                JSONObject jSONObject = new JSONObject(responseBody.m());
                String strOptString = jSONObject.optString("ciudad", "");
                f1.h_2.d(strOptString, "optString(...)");
                String string = m1.h_2.g0(strOptString).toString();
                // optInt yields 0 for missing or non-numeric fields, so absent counters read as
                // zero instead of failing.
                int iOptInt = jSONObject.optInt("choferes");
                int iOptInt2 = jSONObject.optInt("choferesAntes");
                int iOptInt3 = jSONObject.optInt("viajesMes");
                int iOptInt4 = jSONObject.optInt("viajesMesPrevio");
                int iOptInt5 = jSONObject.optInt("personasMes");
                int iOptInt6 = jSONObject.optInt("misViajesMes");
                int iOptInt7 = jSONObject.optInt("totalHistorico");
                int iOptInt8 = jSONObject.optInt("hito");
                int iOptInt9 = jSONObject.optInt("dias");
                String strOptString2 = jSONObject.optString("aniversario");
                // The server may send the literal text "null" for a missing anniversary.
                if (f1.h_2.a(strOptString2, "null")) {
                    strOptString2 = null;
                }
                if (strOptString2 == null) {
                    strOptString2 = "";
                }
                boolean zOptBoolean = jSONObject.optBoolean("joven");
                JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("frase");
                String str;
                // Without a "frase" object, both the text and the author fall back to "".
                if (jSONObjectOptJSONObject == null || (str = jSONObjectOptJSONObject.optString("texto")) == null) {
                    str = "";
                }
                JSONObject jSONObjectOptJSONObject2 = jSONObject.optJSONObject("frase");
                String str2;
                if (jSONObjectOptJSONObject2 == null || (str2 = jSONObjectOptJSONObject2.optString("autor")) == null) {
                    str2 = "";
                }
                JSONObject jSONObjectOptJSONObject3 = jSONObject.optJSONObject("demanda");
                // Without a "demanda" object, each count falls back to 0.
                int i = jSONObjectOptJSONObject3 != null ? jSONObjectOptJSONObject3.optInt("abrieron") : 0;
                JSONObject jSONObjectOptJSONObject4 = jSONObject.optJSONObject("demanda");
                int i2 = jSONObjectOptJSONObject4 != null ? jSONObjectOptJSONObject4.optInt("consultaron") : 0;
                JSONObject jSONObjectOptJSONObject5 = jSONObject.optJSONObject("demanda");
                int i3 = jSONObjectOptJSONObject5 != null ? jSONObjectOptJSONObject5.optInt("pidieron") : 0;
                JSONObject jSONObjectOptJSONObject6 = jSONObject.optJSONObject("demanda");
                int iA = jSONObjectOptJSONObject6 != null ? jSONObjectOptJSONObject6.optInt("sinTaxi") : 0;
                JSONObject jSONObjectOptJSONObject7 = jSONObject.optJSONObject("demanda");
                JSONArray jSONArrayOptJSONArray = jSONObjectOptJSONObject7 != null ? jSONObjectOptJSONObject7.optJSONArray("horasSinTaxi") : null;
                List hours;
                if (jSONArrayOptJSONArray == null) {
                    hours = T0.t.b;
                } else {
                    j1.a_2 intRange = v.B_2.s(0, jSONArrayOptJSONArray.length());
                    ArrayList arrayList = new ArrayList<>(T0.n_2.G(intRange, 10));
                    Iterator it = intRange.iterator();
                    while (((j1.b_2) it).d) {
                        // optInt turns non-numeric entries into 0; the list keeps the array's
                        // order and length.
                        int value = jSONArrayOptJSONArray.optInt(((j1.b_2) it).nextInt());
                        arrayList.add(new Integer(value));
                    }
                    hours = arrayList;
                }
                JSONObject jSONObjectOptJSONObject8 = jSONObject.optJSONObject("demanda");
                // 7 applies only when "demanda" is absent; a present object without "dias" gives
                // 0.
                int i4 = jSONObjectOptJSONObject8 != null ? jSONObjectOptJSONObject8.optInt("dias") : 7;
                projectInfo = new ProjectInfo(string, iOptInt, iOptInt2, iOptInt3, iOptInt4, iOptInt5, iOptInt6, iOptInt7, iOptInt8, iOptInt9, strOptString2, zOptBoolean, str, str2, i, i2, i3, iA, hours, i4);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    h0.a_2.f(response, th);
                }
            }
            // Close only after parsing, because the body is read from this response.
            response.close();
            return projectInfo;
        } catch (Throwable th) {
            // rethrow never returns; the throw keyword only satisfies the compiler's flow
            // analysis.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it as a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure turns this cast into a no-op, so checked exceptions pass without being
        // declared.
        throw (T) thrown;
    }
}
