/*
 * Enumerates three alert kinds in declared order: AVISOS, BATERIA, MARCA.
 */
package app.driver2;

public enum AlertKind {
    AVISOS,
    BATERIA,
    MARCA;

    AlertKind() {
    }
}
