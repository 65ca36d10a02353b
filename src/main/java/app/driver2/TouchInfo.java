/*
 * Immutable record of a required string t, two optional ids and two flags, compared and hashed
 * field by field; waiting mirrors enEspera.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class TouchInfo {
    public final String t;
    public final String paradaId;
    public final boolean enEspera;
    public final String guardarId;
    public final boolean borrarId;
    /** enEspera under the name StateReducer reads. */
    public final boolean waiting;

    /**
     * The arguments run t, paradaId, guardarId, enEspera, borrarId, so both strings come before
     * both flags, unlike the field order.
     */
    public TouchInfo(String t, String paradaId, String guardarId, boolean enEspera, boolean borrarId) {
        this.t = t;
        this.paradaId = paradaId;
        this.enEspera = enEspera;
        this.guardarId = guardarId;
        this.borrarId = borrarId;
        this.waiting = enEspera;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TouchInfo) {
                TouchInfo other = (TouchInfo) o;
                // t is dereferenced directly and must be non-null. paradaId and guardarId may be
                // null and compare null-safely.
                if (this.t.equals(other.t) && Intrinsics.areEqual(this.paradaId, other.paradaId) && this.enEspera == other.enEspera && Intrinsics.areEqual(this.guardarId, other.guardarId) && this.borrarId == other.borrarId) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.t.hashCode() * 31;
        String str = this.paradaId;
        int result2 = (result + (str == null ? 0 : str.hashCode())) * 31;
        int result3 = (result2 + Boolean.hashCode(this.enEspera)) * 31;
        String str2 = this.guardarId;
        int result4 = (result3 + (str2 != null ? str2.hashCode() : 0)) * 31;
        return Boolean.hashCode(this.borrarId) + result4;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Toque(t=").append(this.t).append(", paradaId=").append(this.paradaId).append(", enEspera=");
        sb.append(this.enEspera);
        sb.append(", guardarId=");
        sb.append(this.guardarId);
        sb.append(", borrarId=");
        sb.append(this.borrarId);
        sb.append(")");
        return sb.toString();
    }
}
