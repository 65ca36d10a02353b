package app.driver2;

public final class Destination {

    public final double lat;

    public final double lng;

    public final String nombre;

    public Destination(double lat, double lng, String nombre) {
        this.lat = lat;
        this.lng = lng;
        this.nombre = nombre;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Destination)) {
            return false;
        }
        Destination other = (Destination) obj;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0. This
        // matches Double.hashCode, so equal objects hash alike.
        if (Double.compare(this.lat, other.lat) != 0 || Double.compare(this.lng, other.lng) != 0 || !f1.h_2.a(this.nombre, other.nombre)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.nombre.hashCode() + D1.b_2.a(this.lng, Double.hashCode(this.lat) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = D1.b_2.l("Destino(lat=", this.lat, ", lng=");
        sb.append(this.lng);
        sb.append(", nombre=");
        sb.append(this.nombre);
        sb.append(")");
        return sb.toString();
    }
}
