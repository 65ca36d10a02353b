/*
 * Three pause-related actions, declared as PAUSA, VOLVER and AVISO.
 */
package app.driver2;

public enum PauseAction {
    PAUSA,
    VOLVER,
    AVISO
}
