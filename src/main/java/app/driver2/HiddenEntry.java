/*
 * Immutable value pairing a role character with an OpenSlot, with value equality over those two
 * fields and a readable text form.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class HiddenEntry {
    public final char role;
    public final OpenSlot holder;
    // The same values under the names of the stored JSON keys.
    public final char papel;
    public final OpenSlot slot;

    public HiddenEntry(char role, OpenSlot holder) {
        this.role = role;
        this.holder = holder;
        this.papel = role;
        this.slot = holder;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof HiddenEntry)) {
            return false;
        }
        HiddenEntry hiddenEntry = (HiddenEntry)object;
        if (this.role != hiddenEntry.role) {
            return false;
        }
        // papel and slot are always assigned from role and holder, so comparing only role and
        // holder is enough.
        return Intrinsics.areEqual(this.holder, hiddenEntry.holder);
    }

    @Override
    public int hashCode() {
        int n = Character.hashCode(this.role);
        // holder is dereferenced here, so an entry needs a non-null holder before it is hashed,
        // even though equals accepts a null holder.
        return n * 31 + this.holder.hashCode();
    }

    @Override
    public String toString() {
        return "Oculto(papel=" + this.role + ", h=" + this.holder + ")";
    }
}
