package app.driver2;

// Fase del gesto de arrastre.
public enum GestureState {
    /**
     * Declaration order sets ordinal(), so reordering changes ordinal() and compareTo results.
     */
    REPOSO,
    DUDA,
    ARRASTRE,
    VERTICAL,
    SALIENDO;

    GestureState() {
    }
}
