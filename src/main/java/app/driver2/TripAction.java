package app.driver2;

/**
 * An action a trip card runs when tapped (TripCard2 holds two and ClickDispatcher3 runs one of
 * them by the card's dirty flag).
 */
public interface TripAction {
    Object invoke();
}
