package app.driver2;

/**
 * An event raised by the screen; ItemFormatter kind 1 receives one and consumes it with no result.
 */
public final class UiEvent {
}
