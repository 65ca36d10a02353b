package app.driver2;

/**
 * Touch decision of a swipe card: the gesture is not a swipe (yet), so the card stays put.
 */
public final class NoSwipe {
    public static final NoSwipe INSTANCE = new NoSwipe();

    private NoSwipe() {
    }

    @Override
    public String toString() {
        return "NoSwipe";
    }
}
