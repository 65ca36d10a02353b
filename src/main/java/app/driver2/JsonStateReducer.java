/*
 * Turns one parsed server JSON message into a function from the current TripState to the next one.
 * The integer kind, fixed at construction, picks which message shape is read: zones, pricing,
 * extension preview, rain question, passenger change, passenger-change error, rescue accepted, or
 * rescue refusal. Each branch reads its fields with org.json opt getters, so missing keys fall
 * back to defaults instead of throwing. It then builds the resulting values and passes them to
 * TripState.copy along with the current state and fixed trailing integers. The reducer keeps no
 * mutable state, so one instance can be applied to several states.
 */
package app.driver2;

import com.melsalix.chofer.ServicioChofer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/** Applies a JSON payload to a {@link TripState}; {@code kind} selects which payload. */
public final class JsonStateReducer implements Function1 {
    /**
     * Values 0 through 6 select a specific branch. Any other value, negative ones included, falls
     * through to the rescue-refusal branch.
     */
    public final int kind;
    /**
     * Only read here, never modified, so the same message gives the same result each time it is
     * applied.
     */
    public final JSONObject json;

    public JsonStateReducer(JSONObject json, int kind) {
        this.kind = kind;
        this.json = json;
    }

    @Override
    public final Object invoke(Object value) {
        // Each case casts its argument to TripState, so passing anything else throws
        // ClassCastException before any field is read.
        int kind = this.kind;
        switch (kind) {
         case 0: {
            JSONObject json = this.json;
            TripState state = (TripState) value;
            ServicioChofer servicio = ServicioChofer.instance;
            // Throws immediately when the state is null, naming the parameter it.
            Intrinsics.checkNotNullParameter(state, "it");
            // optJSONArray returns null both when the key is missing and when it holds a
            // non-array. In either case the current zone list is kept.
            JSONArray zonasArr = json.optJSONArray("zonas");
            List<String> zonas;
            if (zonasArr == null) {
               zonas = state.zonas;
            } else {
               // The list is presized to the array length, since exactly one entry is added per
               // element.
               ArrayList<String> list = new ArrayList<>(zonasArr.length());
               for (int index = 0; index < zonasArr.length(); index++) {
                  // Each element is taken in its string form, so ["Centro", 3] becomes ["Centro",
                  // "3"].
                  list.add(zonasArr.optString(index));
               }
               zonas = list;
            }
            // The chosen zone list is stored and is also passed to parseRecentRoutes with the
            // rumboSugeridos array, so the suggestions are built against the same zones that end
            // up in the state.
            return TripState.copy(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L,
                    null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                    null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null,
                    null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                    false, 0, 0, 0L, 0, 0, 0, null, 0L, null, zonas, null, 0L,
                    DriverHelpers.parseRecentRoutes(json.optJSONArray("rumboSugeridos"), zonas), false, null, false, null,
                    null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null,
                    null, false, null, null, -1, -1, -36865, 511);
         }
         case 1: {
            JSONObject json = this.json;
            TripState state = (TripState) value;
            ServicioChofer servicio = ServicioChofer.instance;
            Intrinsics.checkNotNullParameter(state, "it");
            // The price stays null when the key is absent, so no price is kept distinct from a
            // price of 0. The other amounts below default to 0.
            Integer precio = json.has("precio") ? Integer.valueOf(json.optInt("precio")) : null;
            boolean aCuenta = json.optBoolean("aCuenta");
            int ganancia = json.optInt("ganancia");
            int descuento = json.optInt("descuento");
            int subida = json.optInt("subida");
            int saldo = json.optInt("saldo");
            int comision = json.optInt("comision");
            int neto = json.optInt("neto");
            // An empty default is given, so promo is never null even when the key is missing.
            String promo = json.optString("promo", "");
            Intrinsics.checkNotNullExpressionValue(promo, "optString(...)");
            // The pago value becomes a boolean that is true only for the exact string transfer. A
            // missing key or any other value gives false.
            return TripState.copy(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L,
                    null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                    null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null,
                    null, null, false, false, false, false, 0, precio, aCuenta, ganancia, descuento, subida,
                    saldo, comision, neto, promo, json.optInt("recargoTransfer"), json.optInt("transferPct"),
                    Intrinsics.areEqual(json.optString("pago", ""), "transfer"), json.optBoolean("esperaViva"),
                    json.optInt("esperaBloqueMin"), json.optInt("esperaBloqueCup"), json.optLong("esperaHasta"),
                    json.optInt("espera"), json.optInt("entregaNegocio"), json.optInt("pagaNegocio"), null, 0L, null,
                    null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false,
                    false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1,
                    4194303, -512, 511);
         }
         case 2: {
            JSONObject json = this.json;
            TripState state = (TripState) value;
            ServicioChofer servicio = ServicioChofer.instance;
            Intrinsics.checkNotNullParameter(state, "it");
            String viajeId = json.optString("viajeId");
            Intrinsics.checkNotNullExpressionValue(viajeId, "optString(...)");
            int cargoExtra = json.optInt("cargoExtra");
            // The default is given explicitly as 0.0, because optDouble without one would return
            // NaN for a missing key.
            double extraKm = json.optDouble("extraKm", 0.0D);
            boolean enCiudad = json.optBoolean("enCiudad");
            int tarifa = json.optInt("tarifa");
            int promocion = json.optInt("promocion");
            int saldo = json.optInt("saldo");
            int espera = json.optInt("espera");
            int cobrar = json.optInt("cobrar");
            int recargoTransfer = json.optInt("recargoTransfer");
            int transferPct = json.optInt("transferPct");
            // The has check separates a missing coordinate, which gives null, from a present one.
            // A present key whose value is not numeric still gives NaN.
            Double lat = json.has("lat") ? Double.valueOf(json.optDouble("lat")) : null;
            Double lng = json.has("lng") ? Double.valueOf(json.optDouble("lng")) : null;
            long esperaHasta = json.optLong("esperaHasta");
            // The new ExtensionPreview is the only value this branch builds. All of the message's
            // fields go into it, not into separate state fields.
            return TripState.copy(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L,
                    null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                    null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null,
                    null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                    false, 0, 0, 0L, 0, 0, 0,
                    new ExtensionPreview(viajeId, cargoExtra, extraKm, enCiudad, tarifa, promocion, saldo, espera,
                       cobrar, recargoTransfer, transferPct, esperaHasta, lat, lng), 0L, null, null, null, 0L, null,
                    false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false,
                    false, 0L, 0L, null, null, null, false, null, null, -1, -1, -513, 511);
         }
         case 3: {
            JSONObject json = this.json;
            TripState state = (TripState) value;
            ServicioChofer servicio = ServicioChofer.instance;
            Intrinsics.checkNotNullParameter(state, "it");
            // When the message names no zona, the generic text tu zona is used.
            String zona = json.optString("zona", "tu zona");
            Intrinsics.checkNotNullExpressionValue(zona, "optString(...)");
            // The time comes from the device clock when the reducer runs, not from the message, so
            // it reflects when this state was produced.
            long timestamp = System.currentTimeMillis();
            // A RainQuestion holding that time and the zone is created on every application, so
            // applying the same reducer twice gives two questions with different times.
            return TripState.copy(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L,
                    null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                    null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null,
                    null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                    false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null,
                    null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null,
                    null, null, false, new RainQuestion(timestamp, zona), null, -1, -1, -1, 383);
         }
         case 4: {
            JSONObject json = this.json;
            TripState est = (TripState) value;
            ServicioChofer ch = ServicioChofer.instance;
            Intrinsics.checkNotNullParameter(est, "est");
            ActiveTrip v = est.viaje;
            // The change is applied only when there is an active trip whose tripId matches the
            // message's viajeId. With no trip, or for example viajeId B7 against trip A12, the
            // state passes through unchanged.
            if (v != null && Intrinsics.areEqual(v.tripId, json.optString("viajeId"))) {
               // When pasajeros is missing, the trip's current count is kept. The price on the
               // next line falls back to the trip's current price in the same way.
               int pax = json.optInt("pasajeros", v.passengerCount);
               // Only the price and passenger count are replaced on a copy of the trip. Everything
               // else is carried over by copy$default.
               est = TripState.copy(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L,
                       ActiveTrip.copy$default(v, 0.0D, json.optInt("precio", v.price), false, pax, null, null, null, null,
                          null, null, null, -81, 32767), null, null, null, 0L, null, null, 0, false, null, null, 0,
                       null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false,
                       false, 0, null, null, null, null, null, null, false, false, false, false, 0, null,
                       false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null,
                       null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false,
                       false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null,
                       -16385, -1, -1, 511);
            }

            // Returns either the updated copy or the very same state instance, so callers can
            // compare by identity to detect that nothing matched.
            return est;
         }
         case 5: {
            JSONObject json = this.json;
            TripState state = (TripState) value;
            ServicioChofer servicio = ServicioChofer.instance;
            Intrinsics.checkNotNullParameter(state, "it");
            int cap = json.optInt("cap");
            String mensaje;
            // For a capacity error, the message includes the cap with singular or plural wording:
            // cap 1 gives para 1 pasajero, and cap 4 gives para 4 pasajeros. A missing cap reads
            // as 0 and takes the plural.
            if (Intrinsics.areEqual(json.optString("error"), "capacidad")) {
               mensaje = "Tu veh\u00edculo es para " + cap + " " + (cap == 1 ? "pasajero" : "pasajeros")
                       + ". No puedes poner m\u00e1s.";
            } else if (Intrinsics.areEqual(json.optString("error"), "todo_incluido")) {
               mensaje = "Este viaje tiene precio cerrado (todo incluido): las personas no cambian la cifra.";
            } else {
               // This generic text covers any other error value, including a missing error key,
               // which optString reads as an empty string.
               mensaje = "No se pudo cambiar el n\u00famero de pasajeros.";
            }
            // Only the user-facing message text is set from this branch. The surrounding arguments
            // are the same fixed values passed by the other message-only branches.
            return TripState.copy(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L,
                    null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                    null, false, false, null, null, mensaje, null, null, false, false, 0, null,
                    null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0,
                    null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false,
                    null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false,
                    false, 0L, 0L, null, null, null, false, null, null, -1, -33, -1, 511);
         }
         case 6: {
            JSONObject json = this.json;
            TripState state = (TripState) value;
            ServicioChofer servicio = ServicioChofer.instance;
            Intrinsics.checkNotNullParameter(state, "it");
            // The amount still to be charged comes from resto. When resto is missing it reads as
            // 0, giving Cobrará 0 CUP.
            return TripState.copy(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L,
                    null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                    null, false, false, null, null,
                    "Listo: buscamos otro taxi que recoja a tus clientes. Cobrará " + json.optInt("resto")
                       + " CUP. Lo ya manejado, arréglalo con el cliente.", null, null, false, false, 0, null,

                    null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0,
                    null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false,
                    null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false,
                    false, 0L, 0L, null, null, null, false, null, null, -16385, -262177, -1, 511);
         }
         default: {
            JSONObject json = this.json;
            TripState state = (TripState) value;
            ServicioChofer servicio = ServicioChofer.instance;
            Intrinsics.checkNotNullParameter(state, "it");
            // optString without a default returns an empty string for a missing key. An empty or
            // unrecognised code matches no case below and keeps the default message.
            String razon = json.optString("error");
            // This default message applies whenever the error code is not one of the four listed
            // below.
            String mensaje = "Solo se puede pedir rescate con los clientes ya arriba.";
            if (razon != null) {
               // Each recognised code picks its own message. Matching is exact and case-sensitive,
               // so SIN_GPS would keep the default.
               switch (razon) {
                  case "sin_gps":
                     mensaje = "No hay GPS: activa la ubicación y prueba otra vez, o llama al despachador.";
                     break;
                  case "compartido_llama_dispatcher":
                     mensaje = "En viajes compartidos el rescate se coordina a mano: llama al despachador.";
                     break;
                  case "fuera_de_zona":
                     mensaje = "Fuera de la provincia el rescate se coordina a mano: llama al despachador.";
                     break;
                  case "todo_incluido_llama_dispatcher":
                     mensaje = "Este viaje tiene precio pactado: el rescate se coordina a mano. Llama al despachador.";
                     break;
               }
            }

            return TripState.copy(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L,
                    null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                    null, false, false, null, null, mensaje, null, null, false, false, 0, null, null, null, null,
                    null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                    false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null,
                    null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null,
                    null, null, false, null, null, -1, -33, -1, 511);
         }
      }
	}
}
