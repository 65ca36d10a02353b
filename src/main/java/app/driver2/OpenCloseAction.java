/*
 * Two constants, ABRIR and CERRAR, naming an open or close action.
 */
package app.driver2;

public enum OpenCloseAction {
    ABRIR,
    CERRAR;
}
