package app.driver2;

import kotlin.jvm.functions.Function1;

/**
 * Shows another driver's alert in the header with its caller and phone (kept from an earlier
 * answer), so the header names who asked for help.
 */
public final class AlertCallerUpdate implements Function1 {
    public final int alertId;
    public final String quien;
    public final String tel;

    public AlertCallerUpdate(int alertId, String quien, String tel) {
        this.alertId = alertId;
        this.quien = quien;
        this.tel = tel;
    }

    @Override
    public final Object invoke(Object state) {
        // Mask bits 0x200000-0x2000000 cleared: alertaId, alertaMia (false: not the driver's own),
        // alertaQuien, alertaTel and alertaQuienId come from here.
        return TripState.copy((TripState) state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null,
                null, null, null, 0L, null, null, this.alertId, false, this.quien, this.tel, this.alertId, null, 0, null, null, 0, null, null,
                false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null,
                null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null,
                null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null,
                null, null, false, null, null, -65011713, -1, -1, 511);
    }
}
