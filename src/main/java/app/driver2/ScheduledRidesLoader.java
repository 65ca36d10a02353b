/*
 * Fetches the driver's scheduled rides from the server and turns the response into a
 * ScheduledState. As a coroutine body, create copies the base URL and token into a fresh instance,
 * and invokeSuspend does all the work in one step. It sends an authenticated GET and turns a
 * non-success status into an exception. It then parses the named ride arrays with parseRides and
 * stamps the result with server, wall-clock and monotonic times. The HTTP call blocks the calling
 * thread, so the caller's dispatcher decides where it runs.
 */
package app.driver2;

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

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScheduledRidesLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String baseUrl;
    public final String authToken;

    public ScheduledRidesLoader(String baseUrl, String authToken, Continuation continuation) {
        super(2, continuation);
        this.baseUrl = baseUrl;
        this.authToken = authToken;
    }

    /**
     * Builds ScheduledRide objects from the array under key. A missing or non-array key returns
     * an empty list instead of throwing.
     */
    public static final List parseRides(JSONObject jsonResponse, String key) throws JSONException {
        JSONArray jsonArray = jsonResponse.optJSONArray(key);
        if (jsonArray == null) {
            return CollectionsKt.emptyList();
        }
        IntRange range = RangesKt.until(0, jsonArray.length());
        // Capacity is the array length because each element yields one ride; an element that is
        // not an object makes getJSONObject throw JSONException out of the method.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        IntIterator it = range.iterator();
        while (it.hasNext()) {
            JSONObject jsonObject = jsonArray.getJSONObject(it.nextInt());
            JSONObject jsonObject2 = jsonObject.optJSONObject("pasajeroStats");
            JSONArray jsonArray2 = jsonObject.optJSONArray("paradas");
            JSONObject jsonObject3 = jsonObject.optJSONObject("destino");
            JSONObject jsonObject4 = jsonObject.optJSONObject("origen");
            String optString = jsonObject.optString("id");
            Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
            // An absent id gives an empty string and an absent cuando gives 0.
            long optLong = jsonObject.optLong("cuando");
            String optStringSafe = DriverHelpers.optStringSafe(jsonObject, "pasajero");
            double optDouble = jsonObject.optDouble("km", 0.0d);
            int optInt = jsonObject.optInt("precio");
            String optStringSafe2 = jsonObject4 != null ? DriverHelpers.optStringSafe(jsonObject4, "txt") : null;
            if (optStringSafe2 == null) {
                optStringSafe2 = "";
            }
            // Origin text uses origen.txt first and falls back to top-level origenTxt when
            // it is blank.
            if (StringsKt.isBlank(optStringSafe2)) {
                optStringSafe2 = DriverHelpers.optStringSafe(jsonObject, "origenTxt");
            }
            // Defaults differ per field: pasajeros falls back to 1, while precio and recogidaCup
            // fall back to 0.
            int optInt2 = jsonObject.optInt("pasajeros", 1);
            boolean optBoolean = jsonObject.optBoolean("esCarga");
            String optStringSafe3 = DriverHelpers.optStringSafe(jsonObject, "cargaDesc");
            // An explicit JSON null telefono becomes an empty string, checked before optString is
            // called.
            String optString2 = jsonObject.isNull("telefono") ? "" : jsonObject.optString("telefono");
            Intrinsics.checkNotNull(optString2);
            String optStringSafe4 = DriverHelpers.optStringSafe(jsonObject, "zonaOrigen");
            boolean optBoolean2 = jsonObject.optBoolean("envio");
            boolean optBoolean3 = jsonObject.optBoolean("origenManual");
            String optStringSafe5 = DriverHelpers.optStringSafe(jsonObject, "zonaDestino");
            // Destination text has no fallback; a missing destino or txt gives an empty string.
            String optStringSafe6 = jsonObject3 != null ? DriverHelpers.optStringSafe(jsonObject3, "txt") : null;
            if (optStringSafe6 == null) {
                optStringSafe6 = "";
            }
            String str = optStringSafe6;
            String optStringSafe7 = DriverHelpers.optStringSafe(jsonObject, "refPinOrigen");
            String optStringSafe8 = DriverHelpers.optStringSafe(jsonObject, "refPinDestino");
            // The payment method defaults to "efectivo" when absent.
            String optString3 = jsonObject.optString("pago", "efectivo");
            Intrinsics.checkNotNullExpressionValue(optString3, "optString(...)");
            boolean optBoolean4 = jsonObject.optBoolean("confort");
            boolean optBoolean5 = jsonObject.optBoolean("entero");
            boolean optBoolean6 = jsonObject.optBoolean("cargaGrande");
            int optInt3 = jsonObject.optInt("recogidaCup");
            int length = jsonArray2 != null ? jsonArray2.length() : 0;
            IntRange stopsRange = RangesKt.until(0, length);
            // Stop labels are joined with " · "; a limit of -1 means no truncation, so the "..."
            // marker is never used.
            String stopsText = CollectionsKt.joinToString(stopsRange, " · ", "", "", -1, "...", index -> {
                // A stop reads its "txt", or the map label when it is a fallback point or blank.
                JSONObject stop;
                try {
                    stop = jsonArray2.getJSONObject((Integer) index);
                } catch (JSONException e) {
                    // The lambda cannot throw the checked JSONException, so it is wrapped in
                    // IllegalStateException.
                    throw new IllegalStateException(e);
                }
                String text = stop.optString("txt");
                return (stop.optBoolean("respaldo") || StringsKt.isBlank(text)) ? "Ver punto en el mapa" : text;
            });
            // A missing origin or destination leaves its coordinates at 0.0.
            double optDouble2 = jsonObject4 != null ? jsonObject4.optDouble("lat", 0.0d) : 0.0d;
            double optDouble3 = jsonObject4 != null ? jsonObject4.optDouble("lng", 0.0d) : 0.0d;
            double optDouble4 = jsonObject3 != null ? jsonObject3.optDouble("lat", 0.0d) : 0.0d;
            double optDouble5 = jsonObject3 != null ? jsonObject3.optDouble("lng", 0.0d) : 0.0d;
            int length2 = jsonArray2 != null ? jsonArray2.length() : 0;
            IntRange pinRange = RangesKt.until(0, length2);
            ArrayList arrayList2 = new ArrayList();
            IntIterator it2 = pinRange.iterator();
            while (it2.hasNext()) {
                JSONObject jsonObject5 = jsonArray2.getJSONObject(it2.nextInt());
                double optDouble6 = jsonObject5.optDouble("lat", 0.0d);
                double optDouble7 = jsonObject5.optDouble("lng", 0.0d);
                LocationPoint pin;
                // A stop at exactly (0, 0) counts as having no position and is left out of the pin
                // list, so the pin list can be shorter than the number of stops in the text.
                if (optDouble6 == 0.0d && optDouble7 == 0.0d) {
                    pin = null;
                } else {
                    String pinText = jsonObject5.optString("txt", "");
                    // The last argument is true unless the stop is marked respaldo.
                    pin = new LocationPoint(optDouble6, optDouble7, pinText, !jsonObject5.optBoolean("respaldo"));
                }
                if (pin != null) {
                    arrayList2.add(pin);
                }
            }
            // Without pasajeroStats, viajes is -1, which tells no stats apart from zero trips;
            // calif and faltas default to 0.
            int optInt4 = jsonObject2 != null ? jsonObject2.optInt("viajes", -1) : -1;
            double optDouble8 = jsonObject2 != null ? jsonObject2.optDouble("calif", 0.0d) : 0.0d;
            int optInt5 = jsonObject2 != null ? jsonObject2.optInt("faltas", 0) : 0;
            boolean optBoolean7 = jsonObject.optBoolean("recordado");
            long optLong2 = jsonObject.optLong("recordarTs");
            boolean optBoolean8 = jsonObject.optBoolean("subasta");
            long optLong3 = jsonObject.optLong("hasta");
            int optInt6 = jsonObject.optInt("ancla");
            int optInt7 = jsonObject.optInt("minimo");
            int optInt8 = jsonObject.optInt("maximo");
            // A JSON null miPuja reads as 0, the same as an absent one.
            int optInt9 = jsonObject.isNull("miPuja") ? 0 : jsonObject.optInt("miPuja");
            boolean optBoolean9 = jsonObject.optBoolean("todoIncluido");
            String optStringSafe9 = DriverHelpers.optStringSafe(jsonObject, "notaPactada");
            String formatMoney = DriverHelpers.formatMoney(jsonObject.optJSONObject("cobraMoneda"));
            boolean optBoolean10 = jsonObject.optBoolean("silenciado");
            // Arguments are positional and not in reading order: origin longitude comes after the
            // pin list and the two pin references come last, so any change must follow
            // ScheduledRide's parameter order.
            arrayList.add(new ScheduledRide(optString, optLong, optStringSafe, optDouble, optInt, optStringSafe2, optInt2, optBoolean, optStringSafe3, optString2, optBoolean2, optStringSafe4, optBoolean3, optStringSafe5, str, optString3, optBoolean4, optBoolean5, optBoolean6, optInt3, stopsText, optDouble2, optDouble4, optDouble5, arrayList2, optDouble3, optInt4, optDouble8, optInt5, optBoolean7, optLong2, optBoolean8, optLong3, optInt6, optInt7, optInt8, optInt9, optBoolean9, optStringSafe9, formatMoney, optBoolean10, optStringSafe7, optStringSafe8));
        }
        return arrayList;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Builds a fresh instance for the given continuation and runs its body at once with Unit.
        return ((ScheduledRidesLoader) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScheduledRidesLoader(this.baseUrl, this.authToken, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // Rethrows if the coroutine was resumed with a failure.
            ResultKt.throwOnFailure(obj);
            Request.Builder requestBuilder = new Request.Builder();
            // Trailing slashes are trimmed so the path joins with a single slash, e.g. a base
            // ending in "/" still yields ".../api/chofer/programados".
            requestBuilder.url(StringsKt.trimEnd(this.baseUrl, new char[]{'/'}) + "/api/chofer/programados");
            requestBuilder.header("Authorization", "Bearer " + this.authToken);
            requestBuilder.get();
            Request request = requestBuilder.build();
            OkHttpClient httpClient = ApiClient.slowClient;
            // execute blocks until the response arrives or the call fails.
            Response response = httpClient.newCall(request).execute();
            int i = response.code();
            ResponseBody body = response.body();
            ScheduledState state;
            try {
                // On failure the body is read for an "error" field, and an unreadable or non-JSON
                // body leaves it empty. Only a 401 whose error is no_autorizado gets the distinct
                // "HTTP 401 no_autorizado" message; every other failure becomes "HTTP <code>",
                // e.g. "HTTP 500".
                if (!response.isSuccessful()) {
                    String str = "";
                    try {
                        String errorBody = body != null ? body.string() : null;
                        if (errorBody == null) {
                            errorBody = "";
                        }
                        str = new JSONObject(errorBody).optString("error");
                    } catch (Exception unused) {
                    }
                    throw new Exception((i == 401 && Intrinsics.areEqual(str, "no_autorizado")) ? "HTTP 401 no_autorizado" : "HTTP " + i);
                }
                // A successful response must carry a body; a null one fails checkNotNull.
                Intrinsics.checkNotNull(body);
                JSONObject jSONObject = new JSONObject(body.string());
                // Server time comes from ahora when it is positive, otherwise from the Date
                // header, and otherwise stays 0.
                Long l = new Long(jSONObject.optLong("ahora"));
                long longValue = l.longValue();
                long time = 0L;
                if (longValue <= 0) {
                    l = null;
                }
                if (l != null) {
                    time = l;
                } else {
                    Date date = null;
                    String dateHeader = response.headers().get("Date");
                    if (dateHeader != null) {
                        date = response.headers().getDate("Date");
                    }
                    if (date != null) {
                        time = date.getTime();
                    }
                }
                List parseRides = parseRides(jSONObject, "mios");
                List parseRides2 = parseRides(jSONObject, "propuestos");
                List parseRides3 = parseRides(jSONObject, "subastas");
                int optInt = jSONObject.optInt("libres");
                boolean optBoolean = jSONObject.optBoolean("aviso");
                List parseRides4 = parseRides(jSONObject, "silenciados");
                List parseRides5 = parseRides(jSONObject, "arrancados");
                // Wall-clock and monotonic times are captured together once parsing is done,
                // pairing a local reference instant with the server time.
                long currentTimeMillis = System.currentTimeMillis();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // These flags record whether the arrays were present at all, since parseRides
                // returns an empty list for a missing key. This flag needs both propuestos and subastas;
                // the last argument checks mios.
                boolean z = jSONObject.optJSONArray("propuestos") != null && jSONObject.optJSONArray("subastas") != null;
                state = new ScheduledState(parseRides, parseRides2, parseRides3, optInt, optBoolean, parseRides4, parseRides5, time, currentTimeMillis, elapsedRealtime, z, jSONObject.optJSONArray("mios") != null);
                // cancelados and terminados are set after construction and follow the same
                // missing-key rule, becoming empty lists.
                state.cancelados = parseRides(jSONObject, "cancelados");
                state.terminados = parseRides(jSONObject, "terminados");
                // Keeps the response as re-serialized JSON text, not the raw body.
                state.json = jSONObject.toString();
            } catch (Throwable t) {
                CloseableKt.closeFinally(response, t);
                throw t;
            }
            // On success the response is closed here; on failure it goes to closeFinally before the
            // rethrow.
            response.close();
            return state;
        } catch (Throwable thrown) {
            // This lets checked exceptions such as JSONException escape invokeSuspend, which declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
