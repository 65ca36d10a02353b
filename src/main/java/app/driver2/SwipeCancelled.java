package app.driver2;

/**
 * Touch decision of a swipe card: the swipe was given up, so the card slides back into place.
 */
public final class SwipeCancelled {
    public static final SwipeCancelled INSTANCE = new SwipeCancelled();

    private SwipeCancelled() {
    }

    @Override
    public String toString() {
        return "SwipeCancelled";
    }
}
