package app.driver2;

/**
 * Outcome of sending one place to the server: DeliveryLocation (saved), Rejected (with the
 * server's reason) or DefaultHolder.INSTANCE (no usable answer).
 */
public abstract class SaveOutcome2 {
}
