/*
 * Three help choices, each pairing a single-character code with a display label; text and etiqueta
 * hold that same label string.
 */
package app.driver2;

public enum TireHelpKind {
    GASOLINERA('g', "Gasolinera"),
    PONCHERA('p', "Ponchera"),
    AIRE('a', "Echar aire");

    public final char code;
    public final String label;
    /** label under the names ItemFormatter and DriverHelpers read. */
    public final String text, etiqueta;

    TireHelpKind(char c, String str) {
        this.code = c;
        this.label = str;
        this.text = str;
        this.etiqueta = str;
    }
}
