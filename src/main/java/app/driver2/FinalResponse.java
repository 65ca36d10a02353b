/*
 * Immutable value holding an id, an error code, a message, a JSON content object and a name.
 * equals compares all five with null-tolerant checks, and hashCode folds them in the same order.
 * toString prints them under short labels.
 */
package app.driver2;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class FinalResponse {
    public final String id;
    public final String errorCode;
    public final String message;
    public final JSONObject content;
    public final String name;

    public FinalResponse(String id, String errorCode, String message, JSONObject content, String name) {
        this.id = id;
        this.errorCode = errorCode;
        this.message = message;
        this.content = content;
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FinalResponse)) {
            return false;
        }
        FinalResponse other = (FinalResponse) obj;
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorCode, other.errorCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, other.message)) {
            return false;
        }
        // content goes through JSONObject's own equals, which org.json does not override. Two
        // objects with the same keys are therefore equal only when they are the same instance.
        if (!Intrinsics.areEqual(this.content, other.content)) {
            return false;
        }
        return Intrinsics.areEqual(this.name, other.name);
    }

    /**
     * Folds, in order, id, errorCode, message, content and name: each step multiplies the running
     * value by 31 and then adds the next hash. A null message, content or name counts as 0. id and
     * errorCode are dereferenced directly, so they must be non-null when hashing.
     */
    @Override
    public final int hashCode() {
        int hashCode;
        int idPart = this.id.hashCode() * 31;
        int errorPart = (idPart + this.errorCode.hashCode()) * 31;
        String str = this.message;
        if (str == null) {
            hashCode = 0;
        } else {
            hashCode = str.hashCode();
        }
        int messagePart = (errorPart + hashCode) * 31;
        JSONObject json = this.content;
        int hashCode2 = 0;
        if (json == null) {
            hashCode = 0;
        } else {
            hashCode = json.hashCode();
        }
        int i = (messagePart + hashCode) * 31;
        String str2 = this.name;
        if (str2 != null) {
            hashCode2 = str2.hashCode();
        }
        return i + hashCode2;
    }

    @Override
    public final String toString() {
        String str = this.id;
        String str2 = this.errorCode;
        String str3 = this.message;
        JSONObject json = this.content;
        String str4 = this.name;
        // Labels are abbreviated: e for errorCode, m for message and c for content. Null fields
        // print as null.
        StringBuilder m = new StringBuilder("FinalResp(id=").append(str).append(", e=").append(str2).append(", m=");
        m.append(str3);
        m.append(", c=");
        m.append(json);
        m.append(", nombre=");
        m.append(str4);
        m.append(")");
        return m.toString();
    }
}
