/*
 * Four constants; their ordinals follow declaration order, 0 to 3.
 */
package app.driver2;

public enum RetryState {
    COMPROBADO,
    REINTENTAR,
    AGOTADO,
    VA_CON_EL_CIERRE
}
