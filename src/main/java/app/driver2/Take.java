/*
 * Immutable record of a take with a type, a required dispatch text, an optional driver number and
 * an optional count, with value equality over all four fields.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class Take {
    public final String type;
    public final String dispatch;
    public final Integer driver;
    public final Long count;

    public Take(String str, String str2, Integer num, Long l) {
        // Rejects a null dispatch at construction, naming the parameter in the exception. type is
        // not checked, yet hashCode dereferences it, so a null type only fails when hashed.
        Intrinsics.checkNotNullParameter(str2, "envio");
        this.type = str;
        this.dispatch = str2;
        this.driver = num;
        this.count = l;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Take)) {
            return false;
        }
        Take take = (Take) other;
        if (!Intrinsics.areEqual(this.type, take.type) || !Intrinsics.areEqual(this.dispatch, take.dispatch) || !Intrinsics.areEqual(this.driver, take.driver) || !Intrinsics.areEqual(this.count, take.count)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds type, dispatch, driver and count in that order; a null driver or count adds 0.
        int iB = (this.type.hashCode() * 31 + this.dispatch.hashCode()) * 31;
        Integer num = this.driver;
        int iHashCode = (iB + (num == null ? 0 : num.hashCode())) * 31;
        Long l = this.count;
        return iHashCode + (l != null ? l.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Toma(tipo=" + this.type + ", envio=" + this.dispatch + ", chofer=" + this.driver + ", n=" + this.count + ")";
    }
}
