/*
 * Function1 serving three callbacks chosen by mode: modes 0 and 1 both take a Long in milliseconds
 * and return it one day later, while any other mode takes an Integer index, stores that RideFilter
 * on the owning screen and calls its refreshLayout.
 */
package app.driver2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Suma un día a una fecha o cambia el filtro de la pantalla.
public final class FbActions implements Function1 {
    public final int mode;
    public final DriverSyncScreen owner;

    public FbActions(DriverSyncScreen driverSyncScreen, int i) {
        this.mode = i;
        this.owner = driverSyncScreen;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                long longValue = ((Long) obj).longValue();
                // 86,400,000 ms is 24 hours, so 0 becomes 86400000.
                return Long.valueOf(longValue + 86400000L);
            case 1:
                long longValue2 = ((Long) obj).longValue();
                return Long.valueOf(longValue2 + 86400000L);
            default:
                // The index must be within the enum's range or the array access throws.
                RideFilter rideFilter = RideFilter.values()[((Integer) obj).intValue()];
                DriverSyncScreen driverSyncScreen3 = this.owner;
                driverSyncScreen3.filterMode = rideFilter;
                driverSyncScreen3.refreshLayout();
                return Unit.INSTANCE;
        }
    }
}
