/*
 * Lists the six confirmation states that a Place2 carries in its estado field.
 */
package app.driver2;

public enum ConfirmacionEstado {
    SIGUE,
    NADA,
    CONTESTADA,
    YA_NO_ESTA,
    TOPE,
    SIN_SERVICIO
}
