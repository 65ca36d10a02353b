/*
 * Immutable value holding a volume level, a flag for alarming at the maximum and a size in
 * megabytes. Equality, hashing and the text form all use exactly these three fields.
 */
package app.driver2;

public final class AlarmPlan {
    public final float volume;
    public final boolean alarmAtMax;
    public final int boostMb;

    public AlarmPlan(float volumen, boolean alarmaAlMaximo, int refuerzoMb) {
        this.volume = volumen;
        this.alarmAtMax = alarmaAlMaximo;
        this.boostMb = refuerzoMb;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlarmPlan p)) {
            return false;
        }
        // Float.compare treats two NaN volumes as equal and keeps 0.0f apart from -0.0f.
        // Float.hashCode follows the same rule, so equal plans always hash alike.
        return Float.compare(this.volume, p.volume) == 0
                && this.alarmAtMax == p.alarmAtMax
                && this.boostMb == p.boostMb;
    }

    @Override
    public final int hashCode() {
        int volumeHash = Float.hashCode(this.volume);
        int base = volumeHash * 31;
        int withAlarm = (base + Boolean.hashCode(this.alarmAtMax)) * 31;
        return Integer.hashCode(this.boostMb) + withAlarm;
    }

    @Override
    public final String toString() {
        return "Plan(volumen=" + this.volume + ", alarmaAlMaximo=" + this.alarmAtMax + ", refuerzoMb=" + this.boostMb + ")";
    }
}
