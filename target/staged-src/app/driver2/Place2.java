package app.driver2;

import common.Strings;
import helpers.Formatter;

import java.util.Set;

/**
 * Value type printed as "Lugar". All ten fields, including pendientes and sinEnviar, take part in
 * equals and hashCode, so a change to any of them makes a different key in sets and maps.
 */
public final class Place2 {
    public final Integer base;
    public final PlaceStatus estado;
    public final int id;
    public final double lat;
    public final double lng;
    public final String nombre;
    public final String horario;
    public final Set pendientes;
    public final boolean sinEnviar;
    public final Set servicios;

    public Place2(int i, Set set, String str, String str2, double d, double d2, PlaceStatus placeStatus, Integer num, Set set2, boolean z) {
        f1.h_2.e(str, "nombre");
        f1.h_2.e(placeStatus, "estado");
        f1.h_2.e(set2, "pendientes");
        this.id = i;
        this.servicios = set;
        this.nombre = str;
        this.horario = str2;
        this.lat = d;
        this.lng = d2;
        this.estado = placeStatus;
        this.base = num;
        this.pendientes = set2;
        this.sinEnviar = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Place2)) {
            return false;
        }
        Place2 place2 = (Place2) obj;
        if (this.id != place2.id) {
            return false;
        }
        if (!f1.h_2.a(this.servicios, place2.servicios)) {
            return false;
        }
        if (!f1.h_2.a(this.nombre, place2.nombre)) {
            return false;
        }
        if (!f1.h_2.a(this.horario, place2.horario)) {
            return false;
        }
        // Double.compare counts NaN as equal to itself and 0.0 as different from -0.0.
        if (Double.compare(this.lat, place2.lat) != 0) {
            return false;
        }
        if (Double.compare(this.lng, place2.lng) != 0) {
            return false;
        }
        if (this.estado != place2.estado) {
            return false;
        }
        if (!f1.h_2.a(this.base, place2.base)) {
            return false;
        }
        if (!f1.h_2.a(this.pendientes, place2.pendientes)) {
            return false;
        }
        return this.sinEnviar == place2.sinEnviar;
    }

    @Override
    public final int hashCode() {
        // servicios.hashCode() is called directly, so servicios must not be null.
        int iB = Strings.hashString(this.nombre, (this.servicios.hashCode() + (Integer.hashCode(this.id) * 31)) * 31, 31);
        String str = this.horario;
        int iA = Formatter.hashDouble(this.lng, Formatter.hashDouble(this.lat, (iB + (str == null ? 0 : str.hashCode())) * 31, 31), 31);
        int iHashCode = (this.estado.hashCode() + iA) * 31;
        Integer num = this.base;
        // A null horario or base adds 0 to the hash.
        return Boolean.hashCode(this.sinEnviar) + ((this.pendientes.hashCode() + ((iHashCode + (num != null ? num.hashCode() : 0)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Lugar(id=");
        sb.append(this.id);
        sb.append(", servicios=");
        sb.append(this.servicios);
        sb.append(", nombre=");
        Formatter.appendStrings(sb, this.nombre, ", horario=", this.horario, ", lat=");
        sb.append(this.lat);
        Formatter.appendDouble(sb, ", lng=", this.lng, ", estado=");
        sb.append(this.estado);
        sb.append(", base=");
        sb.append(this.base);
        sb.append(", pendientes=");
        sb.append(this.pendientes);
        sb.append(", sinEnviar=");
        sb.append(this.sinEnviar);
        sb.append(")");
        return sb.toString();
    }
}
