package app.driver2;

/**
 * An overlay that closes itself when the back gesture reaches it.
 */
public interface DismissibleOverlay {
    void dismiss();
}
