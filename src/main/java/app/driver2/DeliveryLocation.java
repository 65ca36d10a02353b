/*
 * Value holder for a place number and a possibly null province, as a SaveOutcome2 subtype. equals
 * compares both fields, hashCode combines them, and toString prints them with Spanish labels.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class DeliveryLocation extends SaveOutcome2 {
    public final int place;
    public final String province;

    /**
     * Neither argument is checked: any int, negatives included, and a null province are stored as
     * given.
     */
    public DeliveryLocation(int i, String str) {
        this.place = i;
        this.province = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeliveryLocation)) {
            return false;
        }
        DeliveryLocation entregado = (DeliveryLocation) obj;
        if (place != entregado.place) {
            return false;
        }
        if (!Intrinsics.areEqual(province, entregado.province)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // province may be null here; hashCode treats it as 0, consistent with equals, which
        // tolerates null.
        return (province == null ? 0 : province.hashCode()) + (Integer.hashCode(place) * 31);
    }

    @Override
    public final String toString() {
        return "Entregado(lugar=" + place + ", provincia=" + province + ")";
    }
}
