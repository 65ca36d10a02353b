package app.driver2;

/**
 * Declaration order fixes ordinals; adding constants at the end keeps existing ordinals.
 */
public enum ConnectionState {
    ENVIANDO,
    LENTO,
    SIN_SENAL
}
