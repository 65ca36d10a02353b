/*
 * Enum with four constants; ordinals follow the order COLA, RESERVA, REFUGIO, NADA.
 */
package app.driver2;

public enum QueueStatus {
    COLA,
    RESERVA,
    REFUGIO,
    NADA
}
