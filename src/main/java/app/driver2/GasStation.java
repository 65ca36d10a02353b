/*
 * Immutable fuel-station record with a name, municipality, province, coordinates, an
 * approximate-municipality flag and a collection of other names. nombre is the only reference
 * field checked for null. municipio, provincia and otrosNombres may be null, and equals and
 * hashCode treat null there as a value. name, latitude and longitude mirror nombre, lat and lng.
 */
package app.driver2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GasStation {
    public final String nombre;
    public final String municipio;
    public final String provincia;
    public final double lat;
    public final double lng;
    public final boolean municipioAprox;
    /**
     * Typed Object although the constructor takes a List, so equality relies on that list's own
     * equals.
     */
    public final Object otrosNombres;
    /** nombre, lat and lng under the names callers read. */
    public final String name;
    public final double latitude;
    public final double longitude;

    public GasStation(String nombre, String municipio, String provincia, double lat, double lng, boolean municipioAprox, List otrosNombres) {
        Intrinsics.checkNotNullParameter(nombre, "nombre");
        this.nombre = nombre;
        this.municipio = municipio;
        this.provincia = provincia;
        this.lat = lat;
        this.lng = lng;
        this.municipioAprox = municipioAprox;
        this.otrosNombres = otrosNombres;
        this.name = nombre;
        this.latitude = lat;
        this.longitude = lng;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GasStation) {
                GasStation other = (GasStation) o;
                // Coordinates use Double.compare, so NaN matches NaN and 0.0 differs from -0.0,
                // consistent with Double.hashCode.
                if (Intrinsics.areEqual(this.nombre, other.nombre) && Intrinsics.areEqual(this.municipio, other.municipio) && Intrinsics.areEqual(this.provincia, other.provincia) && Double.compare(this.lat, other.lat) == 0 && Double.compare(this.lng, other.lng) == 0 && this.municipioAprox == other.municipioAprox && Intrinsics.areEqual(this.otrosNombres, other.otrosNombres)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain over all seven fields in declaration order, where a null
        // field contributes 0.
        int result = this.nombre.hashCode() * 31;
        int result2 = (result + (this.municipio == null ? 0 : this.municipio.hashCode())) * 31;
        int result3 = (result2 + (this.provincia == null ? 0 : this.provincia.hashCode())) * 31;
        int result4 = (result3 + Double.hashCode(this.lat)) * 31;
        int result5 = (result4 + Double.hashCode(this.lng)) * 31;
        int result6 = (result5 + Boolean.hashCode(this.municipioAprox)) * 31;
        return (this.otrosNombres == null ? 0 : this.otrosNombres.hashCode()) + result6;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Gasolinera(nombre=").append(this.nombre).append(", municipio=").append(this.municipio).append(", provincia=");
        sb.append(this.provincia);
        sb.append(", lat=");
        sb.append(this.lat);
        sb.append(", lng=").append(this.lng).append(", municipioAprox=");
        sb.append(this.municipioAprox);
        sb.append(", otrosNombres=");
        return sb.append(this.otrosNombres).append(")").toString();
    }
}
