/*
 * Place draft holding a key, a service set, a name, an optional schedule, coordinates, an optional
 * slot and base, and a timestamp. toJson and serialize build the upload body, writing only the
 * TireHelpKind values present in the set, in enum order. fromJson reads that JSON back, rebuilds
 * the set through DriverHelpers.parseStatusSet and turns an empty schedule into null. toJson never
 * writes ts, so fromJson yields 0 unless the JSON carries "ts".
 */
package app.driver2;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Envío de un punto; {@link #toJson()} lo serializa a JSON.
 */
public final class PlaceDraft {
    public final String clave;
    /**
     * Raw Set; toJson only tests TireHelpKind values for membership, so other elements never reach
     * the JSON.
     */
    public final Set servicios;
    public final String nombre;
    /** nombre under the name DriverHelpers reads. */
    public final String name;
    public final String horario;
    public final double lat;
    public final double lng;
    public final Integer lugar;
    public final String base;
    public final long ts;

    /**
     * Only nombre is null-checked; hashCode also needs non-null clave and servicios, and toJson
     * needs servicios.
     */
    public PlaceDraft(String clave, Set servicios, String nombre, String horario, double lat, double lng, Integer lugar, String base, long ts) {
        Intrinsics.checkNotNullParameter(nombre, "nombre");
        this.clave = clave;
        this.servicios = servicios;
        this.nombre = nombre;
        this.name = nombre;
        this.horario = horario;
        this.lat = lat;
        this.lng = lng;
        this.lugar = lugar;
        this.base = base;
        this.ts = ts;
    }

    public final String toJson() {
        try {
            JSONObject put = new JSONObject().put("clave", this.clave);
            TireHelpKind[] kinds = TireHelpKind.values();
            ArrayList arrayList = new ArrayList();
            // Looping over the enum rather than the set fixes the order: output follows
            // TireHelpKind declaration order whatever the set's iteration order.
            for (TireHelpKind obj : kinds) {
                if (this.servicios.contains(obj)) {
                    arrayList.add(obj);
                }
            }
            // With empty separator, prefix and postfix and no limit (-1), joinToString runs the
            // chosen kinds' ItemFormatter(8) texts together back to back. An empty set gives "".
            JSONObject jSONObjectPut = put.put("servicios", CollectionsKt.joinToString(arrayList, "", "", "", -1, "...", new ItemFormatter(8))).put("nombre", this.nombre);
            String str = this.horario;
            // A null horario is written as "", which fromJson turns back into null.
            if (str == null) {
                str = "";
            }
            JSONObject jSONObjectPut2 = jSONObjectPut.put("horario", str).put("lat", this.lat).put("lng", this.lng);
            Integer num = this.lugar;
            // lugar and base are left out when null rather than written as JSON null, matching
            // fromJson's has() checks.
            if (num != null) {
                jSONObjectPut2.put("lugar", num.intValue());
            }
            String str2 = this.base;
            if (str2 != null) {
                jSONObjectPut2.put("base", str2);
            }
            String string = jSONObjectPut2.toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            return string;
        }
        catch (Throwable th) {
            // JSONObject.put throws the checked JSONException, for example for a NaN or infinite
            // lat or lng; sneakyThrow rethrows it unchanged.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaceDraft)) {
            return false;
        }
        PlaceDraft placeDraft = (PlaceDraft) obj;
        if (!Intrinsics.areEqual(this.clave, placeDraft.clave)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.servicios, placeDraft.servicios)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nombre, placeDraft.nombre)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.horario, placeDraft.horario)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, consistent
        // with Double.hashCode.
        if (Double.compare(this.lat, placeDraft.lat) != 0) {
            return false;
        }
        if (Double.compare(this.lng, placeDraft.lng) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lugar, placeDraft.lugar)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.base, placeDraft.base)) {
            return false;
        }
        return this.ts == placeDraft.ts;
    }

    @Override
    public final int hashCode() {
        int iB = ((this.servicios.hashCode() + (this.clave.hashCode() * 31)) * 31 + this.nombre.hashCode()) * 31;
        String str = this.horario;
        int iA = (((iB + (str == null ? 0 : str.hashCode())) * 31 + Double.hashCode(this.lat)) * 31 + Double.hashCode(this.lng)) * 31;
        Integer num = this.lugar;
        int iHashCode = (iA + (num == null ? 0 : num.hashCode())) * 31;
        String str2 = this.base;
        return Long.hashCode(this.ts) + ((iHashCode + (str2 != null ? str2.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        // The text is labelled "Envio", not with the class name.
        StringBuilder sbN = new StringBuilder("Envio(clave=");
        sbN.append(this.clave);
        sbN.append(", servicios=");
        sbN.append(this.servicios);
        sbN.append(", nombre=");
        sbN.append(this.nombre).append(", horario=").append(this.horario).append(", lat=");
        sbN.append(this.lat);
        sbN.append(", lng=").append(this.lng).append(", lugar=");
        sbN.append(this.lugar);
        sbN.append(", base=");
        sbN.append(this.base);
        sbN.append(", ts=");
        return sbN.append(this.ts).append(")").toString();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** The upload body (toJson). */
    public final String serialize() {
        return toJson();
    }

    /** A draft back from toJson's fields, with ts under "ts" as the waiting list stores it. */
    public static PlaceDraft fromJson(JSONObject o) throws JSONException {
        // A missing horario reads as "" and then becomes null, and a missing servicios gives
        // parseStatusSet "". "clave", "nombre", "lat" and "lng" are required and throw
        // JSONException when absent.
        String horario = o.optString("horario", "");
        return new PlaceDraft(o.getString("clave"), DriverHelpers.INSTANCE.parseStatusSet(o.optString("servicios", "")), o.getString("nombre"),
                horario.isEmpty() ? null : horario, o.getDouble("lat"), o.getDouble("lng"),
                o.has("lugar") ? Integer.valueOf(o.getInt("lugar")) : null, o.has("base") ? o.getString("base") : null, o.optLong("ts", 0L));
    }
}
