package app.driver2;

import android.content.SharedPreferences;

import java.util.Iterator;

public final class LoadContinuation extends Y0.c_2 {
    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // Stores the resumed value and sets the sign bit of `label`, then re-enters
        // `doBackgroundWork` with this same object.
        this.label |= Integer.MIN_VALUE;
        return this.driverUtils.doBackgroundWork(null, this);
    }

    public LoadContinuation(DriverUtils driverUtils, Y0.c_2 continuation) {
        super(continuation);
        this.driverUtils = driverUtils;
    }

    public Object result;
    public int label;
    public final DriverUtils driverUtils;
    /**
     * The fields below carry values between calls of `doBackgroundWork` on this object.
     */
    public int step;
    public ShiftState state;
    public Iterator iterator;
    public SharedPreferences sp;
    public String key;
}
