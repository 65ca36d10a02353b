/*
 * Three payment filter choices, with no fields or behaviour of their own.
 */
package app.driver2;

public enum PaymentFilter {
    TODAS,
    EFECTIVO,
    TRANSFERENCIA
}
