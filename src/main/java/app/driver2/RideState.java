/*
 * Immutable snapshot of GPS tracking: the phase, when it began, the accuracy, whether the reading
 * is good, and when the reading was taken. accuracy, fixed and state mirror accuracyM, good and
 * phase. equals and hashCode use only the five primary fields, so the mirrors never make two equal
 * states differ. The mask constructor and copy build variants in which set bits keep or drop
 * single fields.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Estado de la señal GPS: fase, desde cuándo rige, precisión, si la lectura
 * es buena y el momento de la última lectura.
 */
public final class RideState {

    public final LocationPhase phase;
    public final long sinceMs;
    public final Integer accuracyM;
    public final boolean good;
    public final Long readingMs;
    /** accuracyM and good under the names callers read. */
    public final Integer accuracy;
    public final boolean fixed;
    /** phase under the name the location poll reads. */
    public final LocationPhase state;

    public RideState(LocationPhase fase, long sinceMs,
                     Integer accuracyM, boolean good,
                     Long readingMs) {
        // phase must be non-null; hashCode and equals rely on it.
        Intrinsics.checkNotNullParameter(fase, "fase");
        this.phase = fase;
        this.sinceMs = sinceMs;
        this.accuracyM = accuracyM;
        this.good = good;
        this.readingMs = readingMs;
        // The mirrors are assigned from the same arguments, so they always match their primary
        // fields.
        this.accuracy = accuracyM;
        this.fixed = good;
        this.state = fase;
    }

    public RideState(LocationPhase phase, long sinceMs, Integer accuracy, Long reading, int mask) {
        // Bit 4 replaces accuracy with null and bit 16 replaces reading with null; good is always
        // false. For example, mask 20 drops both, and mask 0 keeps both.
        this(phase, sinceMs, (mask & 4) != 0 ? null : accuracy, false, (mask & 16) != 0 ? null : reading);
    }

    public static RideState copy(RideState estado, long sinceMs, int mask) {
        // Here set bits keep the old value: bit 1 keeps phase, otherwise CADENCIA. Bit 2 keeps
        // sinceMs, otherwise the argument is used, and bit 8 keeps good, otherwise false. For
        // example, mask 3 keeps phase and sinceMs and sets good to false.
        LocationPhase fase = (mask & 1) != 0 ? estado.phase : LocationPhase.CADENCIA;
        if ((mask & 2) != 0) {
            sinceMs = estado.sinceMs;
        }
        // accuracy and reading are always carried over, whatever the mask.
        Integer accuracy = estado.accuracyM;
        boolean good = (mask & 8) != 0 ? estado.good : false;
        Long reading = estado.readingMs;
        estado.getClass();
        Intrinsics.checkNotNullParameter(fase, "fase");
        return new RideState(fase, sinceMs, accuracy, good, reading);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof RideState)) {
                return false;
            }
            RideState estado = (RideState) other;
            // phase is compared by identity, which works for enum constants; accuracy and reading
            // are compared null-tolerantly.
            if (this.phase != estado.phase || this.sinceMs != estado.sinceMs || !Intrinsics.areEqual(this.accuracyM, estado.accuracyM) || this.good != estado.good || !Intrinsics.areEqual(this.readingMs, estado.readingMs)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the five primary fields with a 31 multiplier, using 0 for a null accuracy or
        // reading.
        int hash = (this.phase.hashCode() * 31 + Long.hashCode(this.sinceMs)) * 31;
        Integer accuracy = this.accuracyM;
        int withAccuracy = (hash + (accuracy == null ? 0 : accuracy.hashCode())) * 31;
        int withGood = (withAccuracy + Boolean.hashCode(this.good)) * 31;
        Long reading = this.readingMs;
        return withGood + (reading != null ? reading.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Estado(fase=" + this.phase + ", desdeMs=" + this.sinceMs + ", precisionM=" + this.accuracyM + ", bueno=" + this.good + ", lecturaMs=" + this.readingMs + ")";
    }
}
