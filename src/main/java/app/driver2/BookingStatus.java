/*
 * Two booking states; declaration order gives PENDIENTE ordinal 0 and CONFIRMADO ordinal 1.
 */
package app.driver2;

public enum BookingStatus {
    PENDIENTE,
    CONFIRMADO;

    BookingStatus() {
    }
}
