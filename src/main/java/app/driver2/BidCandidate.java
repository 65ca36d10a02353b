/*
 * Immutable value object for one candidate message: a required message id, text and JSON message,
 * an optional trip id and an optional list of earlier items, with alias fields that point at the
 * same objects. equals, hashCode and toString use only the five original fields, which stays
 * consistent because every alias is assigned from one of them.
 */
package app.driver2;

import java.util.ArrayList;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class BidCandidate {
    public final String mid;
    public final String viajeId;
    public final JSONObject msg;
    public final String texto;
    public final ArrayList previas;
    /** viajeId under the name StateReducer reads. */
    public final String tripId;
    /** mid, texto, previas and msg under the names TripCompletionCoroutine and TripQueue read. */
    public final String messageId, text;
    public final ArrayList previous;
    public final JSONObject closing;

    public BidCandidate(String mid, String viajeId, JSONObject msg, String texto, ArrayList previas) {
        // mid, msg and texto must be non-null, since checkNotNullParameter throws otherwise;
        // viajeId and previas may be null.
        Intrinsics.checkNotNullParameter(mid, "mid");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(texto, "texto");
        this.mid = mid;
        this.viajeId = viajeId;
        this.msg = msg;
        this.texto = texto;
        this.previas = previas;
        this.tripId = viajeId;
        this.messageId = mid;
        this.text = texto;
        this.previous = previas;
        this.closing = msg;
    }

    @Override
    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof BidCandidate)) {
            return false;
        }
        BidCandidate other = (BidCandidate)object;
        if(!Intrinsics.areEqual(this.mid, other.mid)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.viajeId, other.viajeId)) {
            return false;
        }
        // org.json's JSONObject does not override equals, so msg matches only the same instance,
        // not an equal-looking message.
        if(!Intrinsics.areEqual(this.msg, other.msg)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.texto, other.texto)) {
            return false;
        }
        return Intrinsics.areEqual(this.previas, other.previas);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination in field order; a null viajeId or previas contributes
        // 0.
        return (((this.mid.hashCode() * 0x1F + (this.viajeId == null ? 0 : this.viajeId.hashCode())) * 0x1F + this.msg.hashCode()) * 0x1F + this.texto.hashCode()) * 0x1F + (this.previas == null ? 0 : this.previas.hashCode());
    }

    @Override
    public final String toString() {
        return "Candidato(mid=" + this.mid + ", viajeId=" + this.viajeId + ", msg=" + this.msg + ", texto=" + this.texto + ", previas=" + this.previas + ")";
    }
}
