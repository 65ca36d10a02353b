/*
 * Coroutine that fetches the fleet alert for a driver over HTTP and turns it into an
 * AlertResponse. The request is made with the blocking execute on the shared retry client, on
 * whatever thread the launching context provides. A non-success status or any exception gives
 * AlertResponse(null, false). An inactive alert gives AlertResponse(null, true). An active one
 * gives an Alert holding the reporting driver, the fleet list, a radius and several flags.
 */
package app.driver2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FleetAlertFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int driverId;
    public final String token;

    public FleetAlertFetcher(int i, Continuation continuation, String str) {
        super(2, continuation);
        this.driverId = i;
        this.token = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The fresh copy runs directly, and its AlertResponse is the result rather than Unit.
        return ((FleetAlertFetcher) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FleetAlertFetcher(this.driverId, continuation, this.token);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            Request.Builder requestBuilder = new Request.Builder();
            StringBuilder sb = new StringBuilder();
            // Trailing slashes are stripped from the base so that the path joins with exactly one
            // slash.
            sb.append(StringsKt.trimEnd("https://api.example", '/'));
            sb.append("/api/chofer/alerta-flota");
            int i = this.driverId;
            // The id query is added only for a positive id. For example, 12 adds "?id=12", while 0
            // or a negative id sends no query.
            sb.append(i > 0 ? "?id=" + i : "");
            requestBuilder.url(sb.toString());
            requestBuilder.header("Authorization", "Bearer ".concat(this.token));
            Request httpRequest = requestBuilder.build();
            OkHttpClient client = ApiClient.retryClient;
            client.getClass();
            // Blocks until the reply arrives, so the caller's thread is held for the whole
            // request.
            Response response = client.newCall(httpRequest).execute();
            AlertResponse result;
            try {
                if (!response.isSuccessful()) {
                    result = new AlertResponse(null, false);
                } else {
                    ResponseBody body = response.body();
                    // A missing body parses as an empty object, which then reads as an inactive
                    // alert.
                    JSONObject json = new JSONObject(body != null ? body.string() : "{}");
                    if (!json.optBoolean("activa", false)) {
                        result = new AlertResponse(null, true);
                    } else {
                        // getJSONObject throws when "quien" is absent or is not an object. The
                        // outer catch turns that into the failure response.
                        JSONObject quien = json.getJSONObject("quien");
                        JSONArray flota = json.optJSONArray("flota");
                        // A missing or non-array "flota" is treated as an empty fleet, so the
                        // driver list is empty, not null.
                        if (flota == null) flota = new JSONArray();

                        int length = flota.length();

                        IntRange until = RangesKt.until(0, length);
                        // The list is sized from the range, which here equals the fleet length.
                        ArrayList drivers = new ArrayList<>(CollectionsKt
                                .collectionSizeOrDefault(until, 10));

                        for (IntIterator it = until.iterator(); it.hasNext(); ) {
                            JSONObject optJSONObject = flota.getJSONObject(it.nextInt());
                            int optInt = optJSONObject.optInt("id");
                            String optString = optJSONObject.optString("nombre");
                            Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                            String optString2 = optJSONObject.optString("carro");
                            Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
                            String optString3 = optJSONObject.optString("tel");
                            Intrinsics.checkNotNullExpressionValue(optString3, "optString(...)");
                            double optDouble = optJSONObject.optDouble("lat", 0.0);
                            double optDouble2 = optJSONObject.optDouble("lng", 0.0);
                            String optString4 = optJSONObject.optString("fotoChofer", "");
                            Intrinsics.checkNotNullExpressionValue(optString4, "optString(...)");
                            // -1.0 marks an unknown distance. A JSON null skips the read, and a
                            // missing key falls back to -1.0 as well.
                            double d = -1.0;
                            if (!optJSONObject.isNull("km")) {
                                d = optJSONObject.optDouble("km", -1.0);
                            }
                            drivers.add(new StreetDriver(optInt, optString, optString2, optString3,
                                    optDouble, optDouble2, optString4, null, d, 128));
                        }
                        int optInt2 = json.optInt("id");
                        boolean optBoolean = json.optBoolean("mia", false);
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
                CloseableKt.closeFinally(response, t);
                throw t;
            }
            // This runs only on the success path. The body text has already been read in full, so
            // closing here loses nothing.
            response.close();
            return result;
        } catch (Exception unused) {
            return new AlertResponse(null, false);
        }
    }
}
