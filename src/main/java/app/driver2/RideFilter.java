/*
 * Two ride filter values, MISMOS_DIAS and EN_CURSO_Y_COMPLETA, in that ordinal order.
 */
package app.driver2;

public enum RideFilter {
    MISMOS_DIAS,
    EN_CURSO_Y_COMPLETA
}
