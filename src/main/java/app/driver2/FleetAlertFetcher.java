package app.driver2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the fleet alert for one driver. No outcome is thrown from here: every exception becomes
 * an AlertResponse with no alert and false.
 */
public final class FleetAlertFetcher extends Y0.h_2 implements e1.p_2 {
    public final int driverId;
    public final String token;

    public FleetAlertFetcher(int i, W0.c_2 continuation, String str) {
        super(2, continuation);
        this.driverId = i;
        this.token = str;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        return ((FleetAlertFetcher) i((W0.c_2) obj2, (n1.p_2) obj))
                .j(S0.i_2.a);
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        return new FleetAlertFetcher(this.driverId, continuation, this.token);
    }

    @Override
    public final Object j(Object obj) {
        h0.a_2.n(obj);
        try {
            N0.t requestBuilder = new N0.t();
            StringBuilder sb = new StringBuilder();
            sb.append(m1.h_2.h0("https://api.example", '/'));
            sb.append("/api/chofer/alerta-flota");
            int i = this.driverId;
            // The id is sent only when positive, so 17 gives "?id=17" and 0 sends no query.
            sb.append(i > 0 ? "?id=" + i : "");
            requestBuilder.h(sb.toString());
            requestBuilder.e("Authorization", "Bearer ".concat(this.token));
            M.h_2 httpRequest = requestBuilder.a();
            w1.q_2 client = ApiClient.retryClient;
            client.getClass();
            w1.u_2 response = new A1.j_2(client, httpRequest, false).e();
            AlertResponse result;
            try {
                // A non-success status gives (null, false). An inactive alert further down gives
                // (null, true), so the flag tells a valid "no alert" apart from a failure.
                if (!response.c()) {
                    result = new AlertResponse(null, false);
                } else {
                    w1.w_2 body = response.h;
                    // A missing body is parsed as "{}" and therefore counts as an inactive alert.
                    JSONObject json = new JSONObject(body != null ? body.m() : "{}");
                    if (!json.optBoolean("activa", false)) {
                        result = new AlertResponse(null, true);
                    } else {
                        // getJSONObject throws when "quien" is absent. The throw ends in the outer
                        // catch as a failed response.
                        JSONObject quien = json.getJSONObject("quien");
                        JSONArray flota = json.optJSONArray("flota");
                        // A missing "flota" yields an empty driver list, not a failure.
                        if (flota == null) flota = new JSONArray();

                        int length = flota.length();

                        j1.a_2 until = v.B_2.s(0, length);
                        ArrayList drivers = new ArrayList<>(T0.n_2
                                .G(until, 10));

                        for (j1.b_2 it = (j1.b_2) until.iterator(); it.d; ) {
                            JSONObject optJSONObject = flota.getJSONObject(it.nextInt());
                            int optInt = optJSONObject.optInt("id");
                            String optString = optJSONObject.optString("nombre");
                            f1.h_2.d(optString, "optString(...)");
                            String optString2 = optJSONObject.optString("carro");
                            f1.h_2.d(optString2, "optString(...)");
                            String optString3 = optJSONObject.optString("tel");
                            f1.h_2.d(optString3, "optString(...)");
                            double optDouble = optJSONObject.optDouble("lat", 0.0);
                            double optDouble2 = optJSONObject.optDouble("lng", 0.0);
                            String optString4 = optJSONObject.optString("fotoChofer", "");
                            f1.h_2.d(optString4, "optString(...)");
                            // -1.0 stands for "no distance" when "km" is null or absent. A
                            // non-numeric "km" also falls back to -1.0.
                            double d = -1.0;
                            if (!optJSONObject.isNull("km")) {
                                d = optJSONObject.optDouble("km", -1.0);
                            }
                            drivers.add(new StreetDriver(optInt, optString, optString2, optString3,
                                    optDouble, optDouble2, optString4, null, d, 128));
                        }
                        int optInt2 = json.optInt("id");
                        boolean optBoolean = json.optBoolean("mia", false);
                        // A null or missing "lat" or "lng" for "quien" becomes 0.0.
                        StreetDriver streetDriver = new StreetDriver(quien.optInt("id"),
                                quien.optString("nombre"),
                                quien.optString("carro"),
                                quien.optString("tel"),
                                quien.isNull("lat") ? 0.0d : quien.optDouble("lat", 0.0d),
                                quien.isNull("lng") ? 0.0d : quien.optDouble("lng", 0.0d),
                                quien.optString("fotoChofer", ""),
                                quien.optString("fotoCarro", ""), 0.0, 256);
                        result = new AlertResponse(
                                new Alert(optInt2,
                                        optBoolean,
                                        streetDriver,
                                        drivers,
                                        json.optDouble("radioKm", 0.0),
                                        json.optBoolean("soloLosMasCercanos", false),
                                        json.optBoolean("midiendo", false),
                                        json.optBoolean("origenFresco", false),
                                        json.optBoolean("cuentaInactiva", false)), false);
                    }
                }
            } catch (Throwable t) {
                // Close the response, keeping the original failure
                h0.a_2.f(response, t);
                throw t;
            }
            // On success the response is closed here. On failure the inner catch has already
            // closed it.
            response.close();
            return result;
        } catch (Exception unused) {
            return new AlertResponse(null, false);
        }
    }
}
