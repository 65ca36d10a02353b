package app.driver2;

/**
 * Reordering these changes ordinal() for any code that stores or switches on it.
 */
public enum FilterMode {
    TODOS,
    COMPLETADOS,
    CANCELADOS;
}
