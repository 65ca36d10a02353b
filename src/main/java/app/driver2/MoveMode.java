/*
 * Enum of three modes, MUEVE, SOLO_PUNTO and NADA, with ordinals 0 to 2.
 */
package app.driver2;

public enum MoveMode {
    MUEVE,
    SOLO_PUNTO,
    NADA
}
