/*
 * Enumerates three load states, CARGANDO, LISTO and FALLO, with no fields or methods.
 */
package app.driver2;

public enum LoadState {
    CARGANDO,
    LISTO,
    FALLO
}
