package app.driver2;

import com.melsalix.chofer.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The earnings page's "Ver los viajes" button (kind 15): opens the trip list on the completed trips
 * of the period shown, titled with the period's label.
 */
public final class BoundAction implements Function0<Unit> {
    public final int kind;
    public final DriverSyncScreen screen;
    public final PeriodSummary period;

    public BoundAction(int kind, DriverSyncScreen screen, PeriodSummary period) {
        this.kind = kind;
        this.screen = screen;
        this.period = period;
    }

    @Override
    public final Unit invoke() {
        ((MainActivity) screen.act).showTripsDialog(new TripFilter(period.startTime, period.endTime, 0), period.label);
        return Unit.INSTANCE;
    }
}
