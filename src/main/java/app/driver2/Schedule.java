/*
 * Immutable value for a shift window: an on/off flag and two int bounds. Equality and hashing
 * cover all three fields, so two schedules match only when every field matches, as
 * ReminderNotificationCheck relies on.
 */
package app.driver2;

public final class Schedule {
    public final boolean active;
    public final int from;
    public final int to;

    public Schedule(boolean active, int from, int to) {
        this.active = active;
        this.from = from;
        this.to = to;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Schedule)) {
            return false;
        }
        Schedule other = (Schedule) obj;
        if (this.active != other.active) {
            return false;
        }
        if (from != other.from) {
            return false;
        }
        return to == other.to;
    }

    @Override
    public final int hashCode() {
        // Follows the 31-multiplier scheme, and true hashes to 1231. For example, with active
        // true, from 540 and to 1020: (1231*31 + 540)*31 + 1020 = 1200751.
        int s = (Boolean.hashCode(active) * 31 + Integer.hashCode(this.from)) * 31;
        return Integer.hashCode(to) + s;
    }

    @Override
    public final String toString() {
        return "Horario(activo=" + active + ", desde=" + from + ", hasta=" + to + ")";
    }
}
