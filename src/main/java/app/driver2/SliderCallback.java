package app.driver2;

/**
 * What the SOS slider runs when it fires, is confirmed or is cancelled.
 */
public interface SliderCallback {
    void call();
}
