/*
 * Five result values, GUARDADA through DESCARTAR, in declaration order.
 */
package app.driver2;

public enum UploadResult {
    GUARDADA,
    SUPERADA,
    CONFLICTO,
    REINTENTAR,
    DESCARTAR;
}
