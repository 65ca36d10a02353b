/*
 * Declares three layout modes in this order: FILA, FILA_Y_PRINCIPAL, APILADOS.
 */
package app.driver2;

public enum LayoutMode {
    FILA,
    FILA_Y_PRINCIPAL,
    APILADOS;
}
