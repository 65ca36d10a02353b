/*
 * Value type for a slot: an id that must be non-null, plus an optional assignment, revision and
 * status. The constructor also copies the three optional values into asig, rev and estado.
 * Equality and hashing use only id, assigned, revision and status, and toString labels those
 * fields.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

/* Hueco con su id, asignación, revisión y estado. */
public final class OpenSlot {
    public final String id;
    public final Long assigned;
    public final Long revision;
    public final String status;
    // The same values under the names of the stored JSON keys.
    public final Long asig;
    public final Long rev;
    public final String estado;

    public OpenSlot(String id, Long assigned, Long revision, String status) {
        // Throws at construction when id is null, which lets hashCode call id.hashCode() with no
        // check.
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.assigned = assigned;
        this.revision = revision;
        this.status = status;
        this.asig = assigned;
        this.rev = revision;
        this.estado = status;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenSlot)) {
            return false;
        }
        OpenSlot other = (OpenSlot) obj;
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }
        // The Longs are compared with equals, so two slots holding the same number are equal even
        // when the boxes are different objects.
        if (!Intrinsics.areEqual(this.assigned, other.assigned)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.revision, other.revision)) {
            return false;
        }
        return Intrinsics.areEqual(this.status, other.status);
    }

    /**
     * Folds id, assigned, revision and status in the order equals checks them, with a null
     * counting as 0. Example: id "a" with the rest null gives 97*31*31*31 = 2889727.
     */
    @Override
    public final int hashCode() {
        int hashCode;
        int idPart = this.id.hashCode() * 31;
        Long assigned = this.assigned;
        int hashCode2 = 0;
        if (assigned == null) {
            hashCode = 0;
        } else {
            hashCode = assigned.hashCode();
        }
        int assignedPart = (idPart + hashCode) * 31;
        Long revision = this.revision;
        if (revision == null) {
            hashCode = 0;
        } else {
            hashCode = revision.hashCode();
        }
        int revisionPart = (assignedPart + hashCode) * 31;
        String str = this.status;
        if (str != null) {
            hashCode2 = str.hashCode();
        }
        return revisionPart + hashCode2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Hueco(id=");
        sb.append(this.id);
        sb.append(", asig=");
        sb.append(this.assigned);
        sb.append(", rev=");
        sb.append(this.revision);
        sb.append(", estado=");
        // A null status prints as null.
        sb.append(this.status);
        sb.append(")");
        return sb.toString();
    }
}
