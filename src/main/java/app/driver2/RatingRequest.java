package app.driver2;

import kotlin.jvm.internal.Intrinsics;

/** A rating still owed for a closed trip: the trip and the passenger's name. */
public final class RatingRequest {
    public final String viajeId;
    public final String nombre;

    public RatingRequest(String viajeId, String nombre) {
        Intrinsics.checkNotNullParameter(viajeId, "viajeId");
        Intrinsics.checkNotNullParameter(nombre, "nombre");
        this.viajeId = viajeId;
        this.nombre = nombre;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RatingRequest)) {
            return false;
        }
        RatingRequest that = (RatingRequest) other;
        return this.viajeId.equals(that.viajeId) && this.nombre.equals(that.nombre);
    }

    @Override
    public final int hashCode() {
        return this.viajeId.hashCode() * 31 + this.nombre.hashCode();
    }
}
