package app.driver2;

/**
 * Base of the map actions handed to the activity (ActionMode, MapPin2). It holds no state.
 */
public abstract class Action2 {
}
