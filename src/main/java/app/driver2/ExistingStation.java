/*
 * Immutable record of an already known place, with equality, hashing and a labelled string form
 * over all seven fields. The last constructor argument is a bit mask that swaps in null for the
 * two optional numbers and NaN for missing coordinates.
 */
package app.driver2;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

// Lugar ya registrado: nombre, metros, servicios, gasolinera, aporte y coordenadas.
public final class ExistingStation {
    public final Set services;
    public final double lat;
    public final double lng;
    public final Integer fuelStation;
    public final int meters;
    public final String name;
    public final Integer contribution;

    /**
     * Bits 8 and 16 null the first and second Integer, bits 32 and 64 set latitude and longitude
     * to NaN; a mask of 96 keeps both numbers but drops both coordinates, and bits 1, 2 and 4
     * change nothing.
     */
    public ExistingStation(String str, int i, Set set, Integer num, Integer num2, double d, double d2, int i2) {
        num = (i2 & 8) != 0 ? null : num;
        num2 = (i2 & 16) != 0 ? null : num2;
        d = (i2 & 32) != 0 ? Double.NaN : d;
        d2 = (i2 & 64) != 0 ? Double.NaN : d2;
        // Only the name is checked for null.
        Intrinsics.checkNotNullParameter(str, "nombre");
        this.name = str;
        this.meters = i;
        this.services = set;
        this.fuelStation = num;
        this.contribution = num2;
        this.lat = d;
        this.lng = d2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExistingStation)) {
            return false;
        }
        ExistingStation existingStation = (ExistingStation) obj;
        if (!Intrinsics.areEqual(this.name, existingStation.name)) {
            return false;
        }
        if (this.meters != existingStation.meters) {
            return false;
        }
        if (!Intrinsics.areEqual(this.services, existingStation.services)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fuelStation, existingStation.fuelStation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contribution, existingStation.contribution)) {
            return false;
        }
        // Double.compare makes two NaN coordinates equal, so two places without a position can
        // match, while 0.0 and -0.0 differ.
        if (Double.compare(this.lat, existingStation.lat) != 0) {
            return false;
        }
        return Double.compare(this.lng, existingStation.lng) == 0;
    }

    @Override
    public final int hashCode() {
        int mixInt = (this.name.hashCode() * 31 + Integer.hashCode(this.meters)) * 31;
        int hashCode = (this.services.hashCode() + mixInt) * 31;
        Integer num = this.fuelStation;
        // A null optional number contributes 0 to the hash.
        int hashCode2 = (hashCode + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.contribution;
        return Double.hashCode(this.lng) + ((hashCode2 + (num2 != null ? num2.hashCode() : 0)) * 31 + Double.hashCode(this.lat)) * 31;
    }

    @Override
    public final String toString() {
        // Labels use the Spanish field names, not the Java ones.
        return "Existente(nombre=" + this.name + ", metros=" + this.meters + ", servicios=" + this.services + ", gasolinera=" + this.fuelStation + ", aporte=" + this.contribution + ", lat=" + this.lat + ", lng=" + this.lng + ")";
    }
}
