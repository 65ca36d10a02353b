/*
 * A record of a place: id, servicios, nombre, horario, coordinates, confirmation state, an
 * optional base, pending services and the flag sinEnviar. The constructor rejects a null nombre,
 * estado or pendientes through Intrinsics. Equality, hash and text cover only the ten primary
 * fields. The extra fields repeat those values under other names and play no part in any of the
 * three.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public final class Place2 {
    public final Integer base;
    public final ConfirmacionEstado estado;
    public final int id;
    public final double lat;
    public final double lng;
    public final String nombre;
    public final String horario;
    public final Set<TireHelpKind> pendientes;
    /**
     * Part of equality and hash, so two places differing only in this flag compare unequal.
     */
    public final boolean sinEnviar;
    public final Set<TireHelpKind> servicios;
    /** id under the name StateReducer reads. */
    public final int placeId;
    /** pendientes, horario, nombre, servicios and base under the names StopDetailsAction and StationDialogAction read. */
    public final Set<TireHelpKind> pending, services;
    public final String schedule, name;
    public final Integer linkedId, stationIndex;

    /**
     * Arguments arrive in this order: id, servicios, nombre, horario, lat, lng, estado, base,
     * pendientes, sinEnviar. checkNotNullParameter throws for a null nombre, estado or pendientes.
     */
    public Place2(int i, Set<TireHelpKind> set, String str, String str2, double d, double d2, ConfirmacionEstado placeStatus, Integer num, Set<TireHelpKind> set2, boolean z) {
        Intrinsics.checkNotNullParameter(str, "nombre");
        Intrinsics.checkNotNullParameter(placeStatus, "estado");
        Intrinsics.checkNotNullParameter(set2, "pendientes");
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
        // The other-name fields get the same references as the primary fields, so each set held
        // under both names is a single object.
        this.placeId = i;
        this.pending = set2;
        this.services = set;
        this.schedule = str2;
        this.name = str;
        this.linkedId = num;
        this.stationIndex = num;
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
        if (!Intrinsics.areEqual(this.servicios, place2.servicios)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nombre, place2.nombre)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.horario, place2.horario)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode.
        if (Double.compare(this.lat, place2.lat) != 0) {
            return false;
        }
        if (Double.compare(this.lng, place2.lng) != 0) {
            return false;
        }
        // Enum constants are singletons, so comparing identity is enough.
        if (this.estado != place2.estado) {
            return false;
        }
        if (!Intrinsics.areEqual(this.base, place2.base)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pendientes, place2.pendientes)) {
            return false;
        }
        return this.sinEnviar == place2.sinEnviar;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with 31 in the order id, servicios, nombre, horario, lat, lng, estado,
        // base, pendientes, sinEnviar. A null horario or base contributes 0.
        int iB = ((this.servicios.hashCode() + (Integer.hashCode(this.id) * 31)) * 31 + this.nombre.hashCode()) * 31;
        String str = this.horario;
        int iA = (((iB + (str == null ? 0 : str.hashCode())) * 31 + Double.hashCode(this.lat)) * 31 + Double.hashCode(this.lng)) * 31;
        int iHashCode = (this.estado.hashCode() + iA) * 31;
        Integer num = this.base;
        return Boolean.hashCode(this.sinEnviar) + ((this.pendientes.hashCode() + ((iHashCode + (num != null ? num.hashCode() : 0)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Prints the name Lugar followed by the primary fields only.
        StringBuilder sb = new StringBuilder("Lugar(id=");
        sb.append(this.id);
        sb.append(", servicios=");
        sb.append(this.servicios);
        sb.append(", nombre=");
        sb.append(this.nombre).append(", horario=").append(this.horario).append(", lat=");
        sb.append(this.lat);
        sb.append(", lng=").append(this.lng).append(", estado=");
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
