/*
 * Two distinct shared EmptyState instances, a DecodeResult carrying no data.
 */
package app.driver2;

public final class EmptyState extends DecodeResult {
    public static final EmptyState primary = new EmptyState();
    public static final EmptyState secondary = new EmptyState();
}
