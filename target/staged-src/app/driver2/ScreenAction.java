package app.driver2;

/**
 * Reordering these changes ordinal(); NADA is ordinal 0.
 */
public enum ScreenAction {
    NADA,
    PINTAR,
    VOLVER,
    DISPARAR,
    ENSENAR;
}
