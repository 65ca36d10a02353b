package app.driver2;

/**
 * Constant order fixes ordinal() and values(), so reordering changes both.
 */
public enum AlarmState {
    REPOSO,
    DUDA,
    ARRASTRE,
    DISPARADO
}
