package app.driver2;

/**
 * Estado apagado: solo para choferes de carro y todavía no se conoce el vehículo del chofer.
 */
public final class OfflineState extends RideHelpers {
    public OfflineState() {
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof OfflineState;
        }
    }

    /**
     * All instances are equal, so one fixed hash keeps equals and hashCode consistent.
     */
    public int hashCode() {
        return -1338541869;
    }

    public String toString() {
        return "Apagada(porque=Solo para choferes de carro. Todavía no sabemos tu vehículo: lo sabremos cuando la app se conecte.)";
    }
}
