/*
 * Enum of three constants, AVISO_CUENTA, VOLVER_A_ENTRAR and ALTERNAR_PAUSA, with no fields or
 * methods.
 */
package app.driver2;

public enum SessionAction {

    AVISO_CUENTA,
    VOLVER_A_ENTRAR,
    ALTERNAR_PAUSA
}
