/*
 * Plain enum of five states with no fields or methods.
 */
package app.driver2;

public enum NetState {
    ACTIVO,
    APAGADO,
    OTRO,
    SIN_RED,
    TARDE
}
