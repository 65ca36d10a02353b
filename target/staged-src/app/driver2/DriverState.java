package app.driver2;

/**
 * Declaration order fixes ordinal() and values(); reordering changes both.
 */
public enum DriverState {

    SIN_VERIFICAR,
    APAGADO,
    ACTIVO
}
