package app.driver2;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * Value type whose equality covers all four fields.
 */
public final class ConversationView {
    public final String cuenta;
    public final int sinLeer;
    public final JSONObject copia;
    public final boolean vigente;
    /** The same values under the names callers read. */
    public final String account;
    public final JSONObject json;
    public final JSONObject copy;
    public final boolean active;

    public ConversationView(String cuenta, int sinLeer, JSONObject copia, boolean vigente) {
        Intrinsics.checkNotNullParameter(cuenta, "cuenta");
        this.cuenta = cuenta;
        this.sinLeer = sinLeer;
        this.copia = copia;
        this.vigente = vigente;
        this.account = cuenta;
        this.json = copia;
        this.copy = copia;
        this.active = vigente;
    }

    @Override
    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof ConversationView)) {
            return false;
        }
        ConversationView other = (ConversationView)object;
        if(!Intrinsics.areEqual(this.cuenta, other.cuenta)) {
            return false;
        }
        if(this.sinLeer != other.sinLeer) {
            return false;
        }
        // org.json's JSONObject keeps identity equality. Two views built from separate parses of
        // the same message are therefore not equal.
        if(!Intrinsics.areEqual(this.copia, other.copia)) {
            return false;
        }
        return this.vigente == other.vigente;
    }

    @Override
    public final int hashCode() {
        // The 31-based hash is built from the same four fields as equals.
        return ((this.cuenta.hashCode() * 0x1F + Integer.hashCode(this.sinLeer)) * 0x1F + this.copia.hashCode()) * 0x1F + Boolean.hashCode(this.vigente);
    }

    @Override
    public final String toString() {
        return "Vista(cuenta=" + this.cuenta + ", sinLeer=" + this.sinLeer + ", copia=" + this.copia + ", vigente=" + this.vigente + ")";
    }

    /** Whether the conversation has messages not yet read. */
    public final boolean getUnread() {
        return this.sinLeer > 0;
    }
}
