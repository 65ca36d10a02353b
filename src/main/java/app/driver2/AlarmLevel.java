/*
 * Four alarm levels, ordered BAJO to EXTRA, each carrying a lowercase key, a display label and a
 * user-facing description in Spanish.
 */
package app.driver2;

public enum AlarmLevel {
    BAJO("bajo", "Bajo", "Suave. No cambia el volumen del teléfono."),
    MEDIO("medio", "Medio", "Normal. No cambia el volumen del teléfono."),
    ALTO("alto", "Alto", "Sube la alarma al máximo mientras suena."),
    EXTRA("extra", "Extra alto", "Al máximo y reforzado. Puede sonar algo áspero.");

    public final String key;
    public final String label;

    public final String description;
    /**
     * A static alias that always points at ALTO.
     */
    public static final AlarmLevel fallback = AlarmLevel.ALTO;

    AlarmLevel(String str, String str2, String str3) {
        this.key = str;
        this.label = str2;
        this.description = str3;
    }
}
