/*
 * Immutable pair of a trigger string and a list of previous entries, with value equality over
 * both.
 */
package app.driver2;

import java.util.ArrayList;

public final class Step {
    public final String trigger;
    public final ArrayList previous;

    public Step(String trigger, ArrayList previous) {
        this.trigger = trigger;
        this.previous = previous;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof Step)) {
                return false;
            }
            Step x = (Step) other;
            // trigger and previous are dereferenced without a null check, so both are expected to
            // be non-null.
            if (!this.trigger.equals(x.trigger)) {
                return false;
            }
            // ArrayList.equals compares element by element in order, so the same entries in
            // another order are not equal.
            if (!this.previous.equals(x.previous)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is trigger.hashCode() * 31 + previous.hashCode(), consistent with equals.
        return this.previous.hashCode() + (this.trigger.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Paso(toca=" + this.trigger + ", anteriores=" + this.previous + ")";
    }
}
