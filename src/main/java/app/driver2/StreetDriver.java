/*
 * Value type for a driver out on the street: id, name, car, phone, position, two photo strings and
 * distance in km. The constructor takes a trailing bit mask that replaces the car photo and the
 * distance with defaults, and it also copies the position into lat and lng. equals compares the
 * nine main fields, with doubles going through Double.compare, and hashCode folds those same nine.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

/* Chofer en la calle. Los bits 0x80 y 0x100 de la máscara dejan la foto del carro vacía
    y km en -1. */
public final class StreetDriver {

    public final int id;
    public final String name;

    public final String car;
    public final String phone;
    public final double latitude;
    public final double longitude;

    public final String driverPhoto;
    public final String carPhoto;
    public final double distanceKm;
    /** latitude and longitude under the names DistanceComparator3 reads. */
    public final double lat;
    public final double lng;

    /**
     * The last argument is a mask and is not stored. Bit 128 replaces str5 with an empty string,
     * and bit 256 replaces d3 with -1.0. Example: mask 384 gives carPhoto "" and distanceKm -1.0
     * whatever was passed, while mask 0 keeps both.
     */
    public StreetDriver(int i, String str, String str2, String str3, double d, double d2, String str4, String str5, double d3, int i2) {
        String fotoCarro2 = (i2 & 128) != 0 ? "" : str5;
        double km = (i2 & 256) != 0 ? -1.0 : d3;
        this.id = i;
        this.name = str;
        this.car = str2;
        this.phone = str3;
        this.latitude = d;
        this.longitude = d2;
        this.driverPhoto = str4;
        this.carPhoto = fotoCarro2;
        this.distanceKm = km;
        this.lat = d;
        this.lng = d2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StreetDriver)) {
            return false;
        }
        StreetDriver other = (StreetDriver) obj;
        if (this.id != other.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.car, other.car)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phone, other.phone)) {
            return false;
        }
        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Double.hashCode.
        if (Double.compare(this.latitude, other.latitude) != 0) {
            return false;
        }
        if (Double.compare(this.longitude, other.longitude) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.driverPhoto, other.driverPhoto)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carPhoto, other.carPhoto)) {
            return false;
        }
        return Double.compare(this.distanceKm, other.distanceKm) == 0;
    }

    @Override
    public final int hashCode() {
        // Starts from id and, for each later field, multiplies by 31 and adds its hash, ending
        // with distanceKm added after the last multiply. name, car, phone and both photos must be
        // non-null here.
        return Double.hashCode(this.distanceKm) + (((((((Integer.hashCode(this.id) * 31 + this.name.hashCode()) * 31 + this.car.hashCode()) * 31 + this.phone.hashCode()) * 31 + Double.hashCode(this.latitude)) * 31 + Double.hashCode(this.longitude)) * 31 + this.driverPhoto.hashCode()) * 31 + this.carPhoto.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        // The labels use the Spanish names nombre, carro, tel, fotoChofer, fotoCarro and km.
        StringBuilder sb = new StringBuilder("EnLaCalle(id=");
        sb.append(this.id);
        sb.append(", nombre=");
        sb.append(this.name);
        sb.append(", carro=");
        sb.append(this.car).append(", tel=").append(this.phone).append(", lat=");
        sb.append(this.latitude);
        sb.append(", lng=").append(this.longitude).append(", fotoChofer=");
        sb.append(this.driverPhoto).append(", fotoCarro=").append(this.carPhoto).append(", km=");
        sb.append(this.distanceKm);
        sb.append(")");
        return sb.toString();
    }
}
