/*
 * Holds a trip id and passenger name that must both be non-null, and gives them value semantics:
 * equals and hashCode compare only viajeId and pasajeroNombre, and nombre always copies the name,
 * so it never changes the result.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class RatingRequest {
    public final String viajeId;
    public final String pasajeroNombre;
    // The same name under the stored JSON key.
    public final String nombre;

    public RatingRequest(String viajeId, String pasajeroNombre) {
        // Null for either argument throws here, before any field is set.
        Intrinsics.checkNotNullParameter(viajeId, "viajeId");
        Intrinsics.checkNotNullParameter(pasajeroNombre, "pasajeroNombre");
        this.viajeId = viajeId;
        this.pasajeroNombre = pasajeroNombre;
        this.nombre = pasajeroNombre;
    }

    @Override
    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof RatingRequest)) {
            return false;
        }
        RatingRequest other = (RatingRequest)object;
        if(!Intrinsics.areEqual(this.viajeId, other.viajeId)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.pasajeroNombre, other.pasajeroNombre)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Same combination as 31 * viajeId hash + name hash; for example "a" and "b" give 97*31 +
        // 98 = 3105.
        return this.pasajeroNombre.hashCode() + this.viajeId.hashCode() * 0x1F;
    }

    @Override
    public final String toString() {
        return "Calificar(viajeId=" + this.viajeId + ", pasajeroNombre=" + this.pasajeroNombre + ")";
    }
}
