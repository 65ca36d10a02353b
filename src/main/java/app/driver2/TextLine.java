/*
 * Immutable line of text with a font size and an emphasis flag, compared, hashed and printed by
 * all three fields.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

// Una línea de texto con su tamaño y si va resaltada.
public final class TextLine {
    public final boolean strong;
    public final float size;

    public final String text;

    public TextLine(String str, float f, boolean z) {
        // A null text throws here, before any field is set.
        Intrinsics.checkNotNullParameter(str, "texto");
        this.text = str;
        this.size = f;
        this.strong = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TextLine) {
                TextLine textLine = (TextLine) obj;
                // Float.compare makes two NaN sizes equal and 0.0f differ from -0.0f, consistent
                // with Float.hashCode below.
                if (Intrinsics.areEqual(this.text, textLine.text) && Float.compare(this.size, textLine.size) == 0 && this.strong == textLine.strong) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.strong) + ((Float.hashCode(this.size) + (this.text.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Labels use the Spanish names texto, tam and fuerte.
        return "Linea(texto=" + this.text + ", tam=" + this.size + ", fuerte=" + this.strong + ")";
    }
}
