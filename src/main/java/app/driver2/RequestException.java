/*
 * Checked exception type carrying no message or extra fields.
 */
package app.driver2;

public final class RequestException extends Exception {
}
