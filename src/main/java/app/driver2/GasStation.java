package app.driver2;

import java.util.List;

import support.Formatter;
import f1.Intrinsics;
import text.Strings;

/**
 * Value holder for a station. equals and hashCode use every field, so they must be kept in step.
 */
public final class GasStation {
    public final String nombre;
    public final String municipio;
    public final String provincia;
    public final double lat;
    public final double lng;
    public final boolean municipioAprox;
    /**
     * Stored as the List passed in. Equality uses that list's own equals, so element order
     * matters.
     */
    public final Object otrosNombres;

    public GasStation(String nombre, String municipio, String provincia, double lat, double lng, boolean municipioAprox, List otrosNombres) {
        Intrinsics.checkNotNullParameter(nombre, "nombre");
        this.nombre = nombre;
        this.municipio = municipio;
        this.provincia = provincia;
        this.lat = lat;
        this.lng = lng;
        this.municipioAprox = municipioAprox;
        this.otrosNombres = otrosNombres;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GasStation) {
                GasStation other = (GasStation) o;
                // Coordinates are compared with Double.compare rather than ==. So NaN equals
                // itself, and 0.0 differs from -0.0.
                if (Intrinsics.areEqual(this.nombre, other.nombre) && this.municipio.equals(other.municipio) && this.provincia.equals(other.provincia) && Double.compare(this.lat, other.lat) == 0 && Double.compare(this.lng, other.lng) == 0 && this.municipioAprox == other.municipioAprox && this.otrosNombres.equals(other.otrosNombres)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded into the hash in declaration order with multiplier 31. otrosNombres is
        // added last, with no final multiply.
        int result = this.nombre.hashCode() * 31;
        int result2 = Strings.combineHash(this.municipio, result, 31);
        int result3 = Strings.combineHash(this.provincia, result2, 31);
        int result4 = Formatter.hashDouble(this.lat, result3, 31);
        int result5 = Formatter.hashDouble(this.lng, result4, 31);
        int result6 = Formatter.hashBoolean(this.municipioAprox, result5, 31);
        return this.otrosNombres.hashCode() + result6;
    }

    @Override
    public final String toString() {
        StringBuilder sb = Formatter.startStringFields("Gasolinera(nombre=", this.nombre, ", municipio=", this.municipio, ", provincia=");
        sb.append(this.provincia);
        sb.append(", lat=");
        sb.append(this.lat);
        Formatter.appendDoubleField(sb, ", lng=", this.lng, ", municipioAprox=");
        sb.append(this.municipioAprox);
        sb.append(", otrosNombres=");
        return sb.append(this.otrosNombres).append(")").toString();
    }
}
