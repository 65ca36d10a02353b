/*
 * Immutable pair of an alert, which may be null, and a closed flag, with value equality and
 * hashing over both fields.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class AlertResponse {
    public final Alert alerta;
    public final boolean cerrada;

    public AlertResponse(Alert alerta, boolean cerrada) {
        this.alerta = alerta;
        this.cerrada = cerrada;
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance skips every check and falls through to the final true; otherwise both
        // fields must match, and a null alert equals only another null alert.
        if (this != other) {
            if (!(other instanceof AlertResponse)) {
                return false;
            }
            AlertResponse x = (AlertResponse) other;
            if (!Intrinsics.areEqual(this.alerta, x.alerta)) {
                return false;
            }
            if (this.cerrada != x.cerrada) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Alert alert = this.alerta;
        // Example: a null alert with cerrada true hashes to 0 * 31 + 1231 = 1231, since
        // Boolean.hashCode(true) is 1231.
        int result = (alert == null ? 0 : alert.hashCode()) * 31;
        return Boolean.hashCode(this.cerrada) + result;
    }

    @Override
    public final String toString() {
        return "RespuestaAlerta(alerta=" + this.alerta + ", cerrada=" + this.cerrada + ")";
    }
}
