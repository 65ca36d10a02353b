/*
 * Keeps the values DriverUtils.doBackgroundWork needs across its suspensions in public fields: a
 * Context, SharedPreferences, a String, a File array, a File and four ints. On resumption,
 * invokeSuspend stores the incoming result, marks label and re-enters doBackgroundWork with a null
 * first argument and this object.
 */
package app.driver2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public final class FileCacheTask extends ContinuationImpl {
    public Context L$0;
    public SharedPreferences L$1;
    public String L$2;
    public File[] L$3;
    public File L$4;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public Object result;
    public int label;
    public final DriverUtils this$0;

    public FileCacheTask(DriverUtils driverUtils, Continuation continuation) {
        super(continuation);
        this.this$0 = driverUtils;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets only the sign bit, so the resumed method can detect re-entry while the lower
        // bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.doBackgroundWork(null, this);
    }
}
