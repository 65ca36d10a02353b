/*
 * Immutable record of one chat message tied to a trip. It has value equality over all five fields
 * and a labelled text form.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class ChatMessage2 {
    public final long expiresAt;
    public final long timestamp;
    public final String tripId;
    public final String text;
    public final String type;

    /**
     * Arguments arrive as text, timestamp, tripId, type, expiresAt, which differs from the field
     * declaration order. equals, hashCode and toString all follow this argument order.
     */
    public ChatMessage2(String texto, long j, String viajeId, String tipo, long j2) {
        this.text = texto;
        this.timestamp = j;
        this.tripId = viajeId;
        this.type = tipo;
        this.expiresAt = j2;
    }

    public final String getText() {
        return text;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatMessage2)) {
            return false;
        }
        ChatMessage2 chatMessage2 = (ChatMessage2) other;
        return Intrinsics.areEqual(text, chatMessage2.text) && timestamp == chatMessage2.timestamp && Intrinsics.areEqual(tripId, chatMessage2.tripId) && Intrinsics.areEqual(type, chatMessage2.type) && expiresAt == chatMessage2.expiresAt;
    }

    @Override
    public final int hashCode() {
        // Folds the five field hashes in argument order with multiplier 31. equals uses null-safe
        // checks, but this calls hashCode on text, tripId and type directly, so those three must
        // be non-null.
        return Long.hashCode(expiresAt) + (type.hashCode() + (tripId.hashCode() + (text.hashCode() * 31 + Long.hashCode(timestamp)) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "Mensaje(texto=" + text + ", ts=" + timestamp + ", viajeId=" + tripId + ", tipo=" + type + ", vence=" + expiresAt + ")";
    }
}
