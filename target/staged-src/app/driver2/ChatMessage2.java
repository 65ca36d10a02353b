package app.driver2;

public final class ChatMessage2 {
    public final long expiresAt;
    public final long timestamp;
    public final String tripId;
    public final String text;
    public final String type;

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
        return f1.h_2.a(text, chatMessage2.text) && timestamp == chatMessage2.timestamp && f1.h_2.a(tripId, chatMessage2.tripId) && f1.h_2.a(type, chatMessage2.type) && expiresAt == chatMessage2.expiresAt;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(expiresAt) + g.d_2.b(type, g.d_2.b(tripId, D1.b_2.c(text.hashCode() * 31, 31, timestamp), 31), 31);
    }

    @Override
    public final String toString() {
        return "Mensaje(texto=" + text + ", ts=" + timestamp + ", viajeId=" + tripId + ", tipo=" + type + ", vence=" + expiresAt + ")";
    }
}
