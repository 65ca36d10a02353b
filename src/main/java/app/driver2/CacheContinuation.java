package app.driver2;

import android.content.Context;
import android.content.SharedPreferences;

import Y0.ContinuationImpl;

public final class CacheContinuation extends ContinuationImpl {
    public int label;

    public Object result;
    public final ReminderScheduler cache;

    public Context context;
    public SharedPreferences prefs;
    public int savedInt;
    public CacheContinuation(ReminderScheduler reminderScheduler, ContinuationImpl continuation) {
        super(continuation);
        this.cache = reminderScheduler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.cache.fetchAgenda(null, 0L, this);
    }
}
