/*
 * Resumption record for MainActivity.findBestProvince: it holds the activity, the last resumed
 * value and a step label, and on resume re-enters findBestProvince with itself as the
 * continuation.
 */
package app.driver2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.melsalix.chofer.MainActivity;

public final class ActivityContinuation extends ContinuationImpl {

    public final MainActivity activity;

    public Object result;

    public int label;

    public ActivityContinuation(MainActivity activity, Continuation<Object> continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MainActivity.findBestProvince(this.activity, null, this);
    }
}
