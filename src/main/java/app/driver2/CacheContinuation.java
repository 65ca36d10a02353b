/*
 * Holds the suspended state of ReminderScheduler.fetchAgenda: label and result track the resume
 * point and the resumed value, and there are slots for a context, preferences and an int. When
 * resumed, invokeSuspend stores the value, sets label's top bit and calls fetchAgenda again,
 * passing itself.
 */
package app.driver2;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheContinuation extends ContinuationImpl {
    public int label;

    public Object result;
    public final ReminderScheduler cache;

    public Context context;
    public SharedPreferences prefs;
    public int savedInt;
    public CacheContinuation(ReminderScheduler reminderScheduler, Continuation<Object> continuation) {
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
