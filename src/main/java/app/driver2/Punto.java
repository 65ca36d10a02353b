/*
 * Value holder for a point with structural equality over all six fields, a matching hash and a
 * readable toString, in the shape of a Kotlin data class.
 */
package app.driver2;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class Punto {
    public final int id;
    public final double lat;
    public final double lng;
    public final Set<String> servicios;
    public final String etiqueta;
    public final boolean deGasolinera;

    public Punto(int id, double lat, double lng, Set<String> servicios, String etiqueta, boolean deGasolinera) {
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.servicios = servicios;
        this.etiqueta = etiqueta;
        this.deGasolinera = deGasolinera;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Punto)) {
            return false;
        }
        Punto other = (Punto) o;
        if (id != other.id) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
        // which keeps equals consistent with Double.hashCode.
        if (Double.compare(lat, other.lat) != 0) {
            return false;
        }
        if (Double.compare(lng, other.lng) != 0) {
            return false;
        }
        // Set equality compares contents, not iteration order or set type; areEqual also accepts
        // both sides being null.
        if (!Intrinsics.areEqual(servicios, other.servicios)) {
            return false;
        }
        if (!Intrinsics.areEqual(etiqueta, other.etiqueta)) {
            return false;
        }
        return deGasolinera == other.deGasolinera;
    }

    @Override
    public final int hashCode() {
        // Computes ((((id*31 + h(lat))*31 + h(lng))*31 + h(servicios))*31 + h(etiqueta))*31 +
        // h(deGasolinera), wrapping on int overflow; servicios and etiqueta must be non-null here,
        // unlike in equals.
        int idHash = Integer.hashCode(id) * 31;
        int latHash = (idHash + Double.hashCode(lat)) * 31;
        int lngHash = (latHash + Double.hashCode(lng)) * 31;
        int serviciosHash = (servicios.hashCode() + lngHash) * 31;
        int etiquetaHash = (serviciosHash + etiqueta.hashCode()) * 31;
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(deGasolinera) + etiquetaHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Punto(id=");
        builder.append(id);
        builder.append(", lat=");
        builder.append(lat);
        builder.append(", lng=").append(lng).append(", servicios=");
        return builder.append(servicios).append(", etiqueta=").append(etiqueta).append(", deGasolinera=")
                .append(deGasolinera).append(")").toString();
    }
}
