/*
 * Builds the next trip state from a server JSON reply. invoke takes the current TripState and
 * reads the name, the transfer object and many summary counters from the JSON given at
 * construction. It then returns TripState.copy of that state with the new name, seal, transfer
 * values, summary and viajes flag in their slots. Zero, false or null goes into the other slots,
 * and four integers follow at the end. A null seal keeps the state's own seal, and the summary
 * timestamp is taken at the moment of the call.
 */
package app.driver2;

import com.melsalix.chofer.ServicioChofer;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Maps the current TripState to a copy whose name, seal, transfer data, summary and viajes flag
 * come from the server JSON.
 */
public final class ChoferUpdater implements Function1 {
    /**
     * Seal to put in the copy. Null means the seal already in the given state is kept.
     */
    public final Seal previousTa;
    /**
     * Server reply read on every invoke. Only opt and has lookups are made on it.
     */
    public final JSONObject json;
    /**
     * Written into the copy's viajes slot as given, without looking at the JSON.
     */
    public final boolean enabled;

    public ChoferUpdater(Seal sello, JSONObject jSONObject, boolean z) {
        this.previousTa = sello;
        this.json = jSONObject;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj) {
        ServicioChofer companion;
        Seal seal;
        String s;
        Seal seal2 = this.previousTa;
        JSONObject json = this.json;
        boolean viajes = this.enabled;
        TripState pantalla2 = (TripState) obj;
        companion = ServicioChofer.instance;

        // The state argument is required. A null state throws here before any JSON field is read.
        Intrinsics.checkNotNullParameter(pantalla2, "it");
        seal = seal2 == null ? pantalla2.sello : seal2;
        // The current name is kept when the reply has no "nombre" key.
        s = json.optString("nombre", pantalla2.nombre);
        Intrinsics.checkNotNullExpressionValue(s, "optString(...)");

        JSONObject transfer = json.optJSONObject("transfer");
        // optString without a fallback gives "" for a missing key. So once a "transfer" object
        // exists, the number is never null and replaces the old one, possibly with "". The old
        // number survives only when "transfer" is absent or is not an object.
        String numero = transfer == null ? null : transfer.optString("numero");
        String transferNumero = numero == null ? pantalla2.transferNumero : numero;

        JSONObject optJSONObject = json.optJSONObject("transfer");
        // Acceptance follows the same rule. A "transfer" object without "acepta" reads as false.
        // Only a missing or non-object "transfer" keeps the previous value.
        boolean transferAcepta = optJSONObject != null ? optJSONObject.optBoolean("acepta") : pantalla2.transferAcepta;

        boolean transferSabido = pantalla2.transferSabido;
        // This flag never goes from true back to false. It is true if it was already set, or if
        // the reply has a "transfer" key of any type. A non-object "transfer" therefore sets the
        // flag while the number and acceptance stay unchanged.
        boolean computedPrioridad = transferSabido || json.has("transfer");
        // Stored as the last field of the summary, recording when this reply was applied.
        long currentTimeMillis = System.currentTimeMillis();

        // Missing counters read as 0. For example, a reply of {"hoyViajes":3} gives hoyViajes 3,
        // and hoyTotal, viajes, total and the other counters become 0.
        int hoyViajes = json.optInt("hoyViajes");

        JSONObject nivel = json.optJSONObject("nivel");
        String siguiente = nivel != null ? nivel.optString("siguiente") : null;
        JSONObject servicios = json.optJSONObject("servicios");
        JSONObject fotos = json.optJSONObject("fotos");

        // Without "nivel", the level name is "" and its numbers are 0. "siguiente" is kept only
        // when non-null, not blank, and not the text "null", which is what optString
        // gives for a JSON null. optDouble returns NaN for a missing "aceptacion" or "rating", and
        // that is stored as null. Missing service and photo flags default to the values shown, so
        // pasaje and both photos default to true.
        DriverSummary driverSummary = new DriverSummary(hoyViajes,
                json.optInt("hoyTotal"),
                json.optInt("viajes"),
                json.optInt("total"),
                json.optInt("comision"),
                json.optInt("comisionPct"),
                json.optInt("faltas"),
                nivel != null ? nivel.optString("nombre") : "",
                nivel != null ? nivel.optInt("rango") : 0,
                (siguiente != null && !StringsKt.isBlank(siguiente) && !siguiente.equals("null"))
                        ? siguiente : null,
                nivel != null ? nivel.optInt("faltan") : 0,
                nivel != null ? nivel.optBoolean("beneficiosActivos", true) : true,
                nivel != null ? nivel.optDouble("califMin", 0.0) : 0.0,
                json.optInt("estimulo"),
                json.optInt("graciaDias"),
                Double.isNaN(json.optDouble("aceptacion")) ? null : Double.valueOf(json.optDouble("aceptacion")),
                Double.isNaN(json.optDouble("rating"))  ? null : Double.valueOf(json.optDouble("rating")),
                json.optBoolean("aceptacionCuenta", true),
                servicios != null ? servicios.optBoolean("pasaje", true) : true,
                servicios != null ? servicios.optBoolean("carga") : false,
                servicios != null ? servicios.optBoolean("envios") : false,
                fotos != null ? fotos.optBoolean("chofer", true) : true,
                fotos != null ? fotos.optBoolean("carro", true) : true,
                currentTimeMillis);

        // The given state goes in first. The new name, seal, transfer number, acceptance, priority
        // flag, summary and viajes value fill their slots, and the remaining arguments are fixed
        // zeros, falses and nulls followed by four trailing integers.
        return TripState.copy(
                             pantalla2,
                             s,
                             false,
                             false,
                             false,
                             false,
                             false,
                             null,
                             0L,
                             null,
                             null,
                             null,
                             seal,
                             0L,
                             null,
                             null,
                             null,
                             null,
                             0L,
                             null,
                             null,
                             0,
                             false,
                             null,
                             null,
                             0,
                             null,
                             0,
                             null,
                             null,
                             0,
                             null,
                             transferNumero,
                             transferAcepta,
                             computedPrioridad,
                            driverSummary,
                             null,
                             null,
                             null,
                             null,
                             false,
                             false,
                             0,
                             null,
                             null,
                             null,
                             null,
                             null,
                             null,
                             false,
                             false,
                             false,
                             false,
                             0,
                             null,
                             false,
                             0,
                             0,
                             0,
                             0,
                             0,
                             0,
                             null,
                             0,
                             0,
                             false,
                             false,
                             0,
                             0,
                             0L,
                             0,
                             0,
                             0,
                             null,
                             0L,
                             null,
                             null,
                             null,
                             0L,
                             null,
                             false,
                             null,
                             viajes,
                             null,
                             null,
                             0L,
                             null,
                             null,
                             0L,
                             null,
                             false,
                             false,
                             null,
                             0L,
                             null,
                             false,
                             false,
                             0L,
                             0L,
                             null,
                             null,
                             null,
                             false,
                             null,
                             null,
                             -4098,
                             -16,
                            -262145,
                            511);
    }
}
