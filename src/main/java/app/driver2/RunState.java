/*
 * Holds one run snapshot: line id, phase, an elapsed count, grace and block sizes, a block count
 * and an optional next-in value. It has value equality over all seven fields and a toString
 * labelled "Corre". Every field is final, so any change of state means building a new instance.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

/** Estado de una corrida: línea, fase, tiempos y cupo. */
public final class RunState {
    public final String lineId;
    public final String phase;
    public final long elapsedSeconds;
    public final int graceMinutes;
    public final int blockMinutes;
    public final int blockCount;
    /**
     * The only nullable field; equals and hashCode both accept null here.
     */
    public final Long nextInSeconds;

    public RunState(String lineId, String phase, long elapsedSeconds, int graceMinutes, int blockMinutes, int blockCount, Long nextInSeconds) {
        this.lineId = lineId;
        this.phase = phase;
        this.elapsedSeconds = elapsedSeconds;
        this.graceMinutes = graceMinutes;
        this.blockMinutes = blockMinutes;
        this.blockCount = blockCount;
        this.nextInSeconds = nextInSeconds;
    }

    /**
     * Checks all seven fields in declaration order and stops at the first mismatch. The string and
     * Long fields go through Intrinsics.areEqual.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RunState)) {
            return false;
        }
        RunState runState = (RunState) o;
        if (!Intrinsics.areEqual(this.lineId, runState.lineId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phase, runState.phase)) {
            return false;
        }
        if (this.elapsedSeconds != runState.elapsedSeconds) {
            return false;
        }
        if (this.graceMinutes != runState.graceMinutes) {
            return false;
        }
        if (this.blockMinutes != runState.blockMinutes) {
            return false;
        }
        if (this.blockCount != runState.blockCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nextInSeconds, runState.nextInSeconds)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // lineId and phase must be non-null because their hashes are taken directly. The
        // multiply-by-31 chain follows the field order of equals, and a null nextInSeconds adds 0
        // at the end.
        int hashCode = this.lineId.hashCode() * 31;
        String phase = this.phase;
        int hashCode2 = (((((hashCode + phase.hashCode()) * 31 + Long.hashCode(this.elapsedSeconds)) * 31 + Integer.hashCode(this.graceMinutes)) * 31 + Integer.hashCode(this.blockMinutes)) * 31 + Integer.hashCode(this.blockCount)) * 31;
        Long next = this.nextInSeconds;
        int hashCode3 = 0;
        if (next == null) {
            hashCode3 = 0;
        } else {
            hashCode3 = next.hashCode();
        }
        return hashCode2 + hashCode3;
    }

    @Override
    public String toString() {
        // Labels are Spanish: lineaId, fase, transcurridoS, graciaMin, bloqueMin, bloqueCup and
        // siguienteEnS. A null next value prints as null.
        StringBuilder o = new StringBuilder("Corre(lineaId=").append(this.lineId).append(", fase=").append(this.phase).append(", transcurridoS=");
        o.append(this.elapsedSeconds);
        o.append(", graciaMin=");
        o.append(this.graceMinutes);
        o.append(", bloqueMin=");
        o.append(this.blockMinutes);
        o.append(", bloqueCup=");
        o.append(this.blockCount);
        o.append(", siguienteEnS=");
        o.append(this.nextInSeconds);
        o.append(")");
        return o.toString();
    }
}
