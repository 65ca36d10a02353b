/*
 * Value type wrapping one MatchResult, zona, as a RideHelpers subclass. Its equality and hash come
 * from zona alone, and its text form is Falta(zona=...).
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class MissingZone extends app.driver2.RideHelpers {
    public final MatchResult zona;

    public MissingZone(MatchResult matchResult) {
        this.zona = matchResult;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.driver2.MissingZone)) {
            return false;
        }
        // Intrinsics.areEqual also counts two null zona values as equal.
        if (!Intrinsics.areEqual(this.zona, ((app.driver2.MissingZone) obj).zona)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.zona.hashCode();
    }

    public final String toString() {
        return "Falta(zona=" + this.zona + ")";
    }
}
