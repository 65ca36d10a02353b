/*
 * Immutable chat entry whose equality covers all six fields; text must be non-null. The int-mask
 * constructor and copyWith take bit flags: a set bit keeps the default or existing value, and a
 * clear bit applies the override. With copyWith, a pending message can be given its server id
 * while everything else stays the same.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class ChatMessage {
    public final long id;
    public final boolean mine;
    public final String text;
    public final String messageId;
    public final boolean failed;
    public final boolean seen;

    /**
     * The failed flag is always false here. Bit 32 of i forces seen to false; otherwise the passed
     * value is kept. For example, mask 48 contains bit 32, so it yields seen false whatever was
     * passed.
     */
    public ChatMessage(long id, boolean mine, String text, String messageId, boolean seen, int i) {
        this(id, mine, text, messageId, false, (i & 32) != 0 ? false : seen);
    }

    public ChatMessage(long id, boolean mine, String text, String messageId, boolean failed, boolean seen) {
        Intrinsics.checkNotNullParameter(text, "texto");
        this.id = id;
        this.mine = mine;
        this.text = text;
        this.messageId = messageId;
        this.failed = failed;
        this.seen = seen;
    }

    /**
     * Only id, failed and seen can change, and mine, text and messageId are always copied. Bit 1
     * keeps the old id instead of j. Bits 16 and 32 keep failed and seen; when either bit is
     * clear, that field becomes true rather than taking a parameter. Example: mask 62 keeps
     * everything except the id, which becomes j.
     */
    public static ChatMessage copyWith(ChatMessage chatMessage, long j, int i) {
        long j2 = (i & 1) != 0 ? chatMessage.id : j;
        boolean mio = chatMessage.mine;
        String texto = chatMessage.text;
        String str = chatMessage.messageId;
        boolean fallo = (i & 16) != 0 ? chatMessage.failed : true;
        boolean visto = (i & 32) != 0 ? chatMessage.seen : true;
        chatMessage.getClass();
        Intrinsics.checkNotNullParameter(texto, "texto");
        return new ChatMessage(j2, mio, texto, str, fallo, visto);
    }

    /** Same as copyWith: the name the Kotlin-style callers use. */
    public static ChatMessage copy$default(ChatMessage chatMessage, long j, int i) {
        return copyWith(chatMessage, j, i);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatMessage)) {
            return false;
        }
        ChatMessage chatMsg = (ChatMessage) obj;
        if (id != chatMsg.id) {
            return false;
        }
        if (mine != chatMsg.mine) {
            return false;
        }
        if (!Intrinsics.areEqual(text, chatMsg.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(messageId, chatMsg.messageId)) {
            return false;
        }
        if (failed != chatMsg.failed) {
            return false;
        }
        return seen == chatMsg.seen;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier chain over every field that equals compares, with a null
        // messageId contributing 0, so equal messages hash alike.
        int hashCode = Long.hashCode(id) * 31;
        int mineHash = (hashCode + Boolean.hashCode(mine)) * 31;
        int textHash = (mineHash + text.hashCode()) * 31;
        String str = messageId;
        int messageIdHash = (textHash + (str == null ? 0 : str.hashCode())) * 31;
        int failedHash = (messageIdHash + Boolean.hashCode(failed)) * 31;
        return Boolean.hashCode(seen) + failedHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ChatMsg(id=");
        sb.append(id);
        sb.append(", mio=");
        sb.append(mine);
        sb.append(", texto=").append(text).append(", mid=").append(messageId);
        sb.append(", fallo=");
        sb.append(failed);
        sb.append(", visto=");
        sb.append(seen);
        sb.append(")");
        return sb.toString();
    }
}
