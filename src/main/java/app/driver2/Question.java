/*
 * Immutable value of an id and two optional Long values, asig and rev. equals, hashCode and
 * toString cover all three fields, and both Longs may be null.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class Question {
    public final String id;
    public final Long asig;
    public final Long rev;

    public Question(String id, Long asig, Long rev) {
        this.id = id;
        this.asig = asig;
        this.rev = rev;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Question)) {
            return false;
        }
        Question question = (Question) obj;
        // areEqual is null-safe, so two questions with null asig and the same id and rev are
        // equal.
        if (!Intrinsics.areEqual(this.id, question.id) || !Intrinsics.areEqual(this.asig, question.asig) || !Intrinsics.areEqual(this.rev, question.rev)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int iHashCode;
        // id is dereferenced here, so hashing needs a non-null id even though equals tolerates
        // null.
        int iHashCode2 = this.id.hashCode() * 31;
        int i5 = 0;
        Long asig = this.asig;
        if (asig == null) {
            iHashCode = 0;
        } else {
            iHashCode = asig.hashCode();
        }
        // Null Longs count as 0. For example, with asig null the result is (id.hashCode()*31 +
        // 0)*31 + rev's hash.
        int i6 = (iHashCode2 + iHashCode) * 31;
        Long rev = this.rev;
        if (rev != null) {
            i5 = rev.hashCode();
        }
        return i6 + i5;
    }

    @Override
    public final String toString() {
        // The label is "Pregunta", and null values print as "null".
        return "Pregunta(id=" + this.id + ", asig=" + this.asig + ", rev=" + this.rev + ")";
    }
}
