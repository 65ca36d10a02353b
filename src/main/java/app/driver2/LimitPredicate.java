package app.driver2;

import kotlin.jvm.functions.Function1;

/**
 * Keeps the day stamps of a period: true while the day starts before the period's end. Both kinds
 * (0 for the current period, 1 for the one compared) test the same way.
 */
public final class LimitPredicate implements Function1 {
    public final PeriodSummary period;
    public final int kind;

    public LimitPredicate(PeriodSummary period, int kind) {
        this.period = period;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object day) {
        return Boolean.valueOf(((Long) day).longValue() < this.period.endTime);
    }
}
