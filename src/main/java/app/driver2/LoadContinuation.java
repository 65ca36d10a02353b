/*
 * Holds the state of a suspended DriverUtils.doBackgroundWork call, meaning its saved locals and
 * resume point, so the work can continue after a suspension.
 */
package app.driver2;

import android.content.SharedPreferences;

import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and stores the resume value in result, then re-enters
        // doBackgroundWork with null and this object.
        this.label |= Integer.MIN_VALUE;
        return this.driverUtils.doBackgroundWork(null, this);
    }

    public LoadContinuation(DriverUtils driverUtils, ContinuationImpl continuation) {
        super(continuation);
        this.driverUtils = driverUtils;
    }

    public Object result;
    public int label;
    public final DriverUtils driverUtils;
    /**
     * step, state, iterator, sp and key keep values that doBackgroundWork needs across a
     * suspension.
     */
    public int step;
    public ShiftState state;
    public Iterator iterator;
    public SharedPreferences sp;
    public String key;
}
