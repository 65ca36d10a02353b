package app.driver2;

/**
 * Fase del seguimiento de ubicación.
 */
public enum LocationPhase {
    /**
     * Declaration order fixes ordinal(), so reordering these constants changes their ordinals.
     */
    SIN_PERMISO,
    RAPIDO,
    CADENCIA
}
