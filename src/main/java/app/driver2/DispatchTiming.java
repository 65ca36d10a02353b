/*
 * Enum of three constants, NO, YA and ESPACIADO, with no fields or methods.
 */
package app.driver2;

public enum DispatchTiming {

    NO,
    YA,
    ESPACIADO
}
