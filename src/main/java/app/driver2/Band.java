/*
 * Immutable value of a distance string, a minutes string and an at-point flag, each stored twice
 * under two names. equals, hashCode and toString use only the first three fields; the duplicates
 * are set from the same constructor arguments and are final, so they can never disagree.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class Band {
    public final String distancia;
    public final String minutos;
    public final boolean enElPunto;
    /** distancia, minutos and enElPunto under the names RideWebChromeClient reads. */
    public final String distance;
    public final String minutes;
    public final boolean atPoint;

    public Band(String distancia, String minutos, boolean enElPunto) {
        this.distancia = distancia;
        this.minutos = minutos;
        this.enElPunto = enElPunto;
        this.distance = distancia;
        this.minutes = minutos;
        this.atPoint = enElPunto;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Band) {
            Band band = (Band) obj;
            if (Intrinsics.areEqual(this.distancia, band.distancia) && Intrinsics.areEqual(this.minutos, band.minutos) && this.enElPunto == band.enElPunto) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.distancia;
        // Null strings hash as 0, giving (h(distancia) * 31 + h(minutos)) * 31 +
        // Boolean.hashCode(enElPunto); with both strings null and enElPunto true the result is
        // 1231.
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.minutos;
        return Boolean.hashCode(this.enElPunto) + ((iHashCode + (str2 != null ? str2.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        // The printed label is "Franja", not the class name, so log searches must use that word.
        StringBuilder sb = new StringBuilder("Franja(distancia=").append(this.distancia).append(", minutos=").append(this.minutos).append(", enElPunto=");
        sb.append(this.enElPunto);
        sb.append(")");
        return sb.toString();
    }
}
