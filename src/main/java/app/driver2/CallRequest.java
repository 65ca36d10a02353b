/*
 * Immutable value for a call item with an id, a text and a sigues flag, compared by all three.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class CallRequest {
    public final String id;
    public final boolean sigues;
    public final String texto;
    /** sigues under the name StateUpdate and DriverActionListener read. */
    public final boolean following;

    /**
     * Both strings must be non-null; Intrinsics throws otherwise, before any field is set.
     */
    public CallRequest(String id, String texto, boolean sigues) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(texto, "texto");
        this.id = id;
        this.texto = texto;
        this.sigues = sigues;
        this.following = sigues;
    }

    public final String getTexto() { return this.texto; }
    public final boolean getSigues() { return this.sigues; }

    /**
     * following is left out, but it always equals sigues, so equals and hashCode still agree.
     */
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CallRequest)) return false;
        CallRequest that = (CallRequest) other;
        return Intrinsics.areEqual(this.id, that.id)
                && Intrinsics.areEqual(this.texto, that.texto)
                && this.sigues == that.sigues;
    }

    public final int hashCode() {
        // Uses the usual 31-multiplier combination: (id.hashCode()*31 + texto.hashCode())*31 + the
        // Boolean hash of sigues.
        return Boolean.hashCode(this.sigues) + ((this.texto.hashCode() + ((this.id.hashCode()) * 31)) * 31);
    }

    public final String toString() {
        return "Llamado(id=" + this.id + ", texto=" + this.texto + ", sigues=" + this.sigues + ")";
    }
}
