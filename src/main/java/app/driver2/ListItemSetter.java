/*
 * Callback that takes an index chosen on a DriverSyncScreen and stores the Long at that index of
 * the shown list. Kind 0 stores it as the last poll time, and any other kind as the last sync
 * time. The screen's layout is refreshed afterwards.
 */
package app.driver2;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListItemSetter implements Function1 {
    public final int kind;
    public final List $shown;
    public final DriverSyncScreen this$0;

    public ListItemSetter(DriverSyncScreen driverSyncScreen, List list, int i) {
        this.kind = i;
        this.this$0 = driverSyncScreen;
        this.$shown = list;
    }

    @Override
    public final Object invoke(Object obj) {
        Object unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // An index outside the list makes List.get throw IndexOutOfBoundsException before
                // anything changes.
                int iIntValue = (Integer) obj;
                DriverSyncScreen driverSyncScreen = this.this$0;
                driverSyncScreen.lastPollMillis = (Long) this.$shown.get(iIntValue);
                // refreshLayout runs after the field is set, so the layout reflects the new value.
                driverSyncScreen.refreshLayout();
                return unit;
            default:
                int iIntValue2 = (Integer) obj;
                DriverSyncScreen driverSyncScreen2 = this.this$0;
                driverSyncScreen2.lastSyncMillis = (Long) this.$shown.get(iIntValue2);
                driverSyncScreen2.refreshLayout();
                return unit;
        }
    }
}
