/*
 * Immutable step holding an optional volume to save, an optional volume to set and a clear-saved
 * flag, compared by value.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class VolumeStep {
    public final Integer save;
    public final Integer put;
    public final boolean clearSaved;

    /**
     * The int is a defaults mask: bit 1 forces save to null, bit 2 forces put to null, and bit 4
     * makes clearSaved false, otherwise it is true. Example: mask 6 keeps num, nulls put and gives
     * clearSaved false.
     */
    public VolumeStep(Integer num, Integer num2, int i) {
        num = (i & 1) != 0 ? null : num;
        num2 = (i & 2) != 0 ? null : num2;
        boolean z = (i & 4) == 0;
        this.save = num;
        this.put = num2;
        this.clearSaved = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VolumeStep)) {
            return false;
        }
        VolumeStep volumeStep = (VolumeStep) obj;
        if (!Intrinsics.areEqual(save, volumeStep.save)) {
            return false;
        }
        if (!Intrinsics.areEqual(put, volumeStep.put)) {
            return false;
        }
        return clearSaved == volumeStep.clearSaved;
    }

    @Override
    public final int hashCode() {
        Integer num = save;
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        Integer num2 = put;
        // Null fields hash as 0, which is consistent with equals treating two nulls as equal.
        return Boolean.hashCode(clearSaved) + ((hashCode + (num2 != null ? num2.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        return "PasoVolumen(guardar=" + save + ", poner=" + put + ", borrarGuardado=" + clearSaved + ")";
    }
}
