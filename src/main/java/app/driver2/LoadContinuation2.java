/*
 * Coroutine continuation for DispatchMessenger.sendMessage: invokeSuspend saves the resumed value
 * in result, sets the sign bit of label and calls sendMessage again with null arguments and this
 * continuation.
 */
package app.driver2;

import android.content.Context;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation2 extends ContinuationImpl {
    public Context context;
    public String tag;
    public Object data;
    public Object extra;
    public String message;
    public Object result;
    public int label;
    public final DispatchMessenger owner;

    public LoadContinuation2(DispatchMessenger messenger, ContinuationImpl continuation) {
        super(continuation);
        this.owner = messenger;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the lower bits intact, so the step number stored in label
        // survives.
        this.label |= Integer.MIN_VALUE;
        return this.owner.sendMessage(null, null, null, null, null, this);
    }
}
