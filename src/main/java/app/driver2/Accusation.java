/*
 * Wraps one JSON object as a RideHelpers subtype with value semantics. Two instances are equal
 * exactly when their closure objects compare equal through areEqual, and hashCode and toString are
 * both taken from that same object.
 */
package app.driver2;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class Accusation extends RideHelpers {
    public final JSONObject closure;

    public Accusation(JSONObject jSONObject) {
        this.closure = jSONObject;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Accusation)) {
            return false;
        }
        Accusation acusado = (Accusation) obj;
        if (!Intrinsics.areEqual(closure, acusado.closure)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return closure.hashCode();
    }

    @Override
    public final String toString() {
        return "Acusado(cierre=" + closure + ")";
    }
}
