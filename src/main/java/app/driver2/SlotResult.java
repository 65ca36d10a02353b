/*
 * Three-valued result, OK, SIN_ESPACIO or FALLO, with ordinals 0 to 2.
 */
package app.driver2;

public enum SlotResult {
    OK, SIN_ESPACIO, FALLO
}
