package app.driver2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UiHelpersContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UiHelpers this$0;

    public UiHelpersContinuation(UiHelpers helpers, Continuation continuationBase) { super(continuationBase); this$0 = helpers; }

    /**
     * Stores the resumed value and sets the high bit of label, then re-enters fetchWithTimeout.
     */
    @Override
    public final Object invokeSuspend(Object obj) { result = obj; label |= Integer.MIN_VALUE; return this$0.fetchWithTimeout(null, this);}
}
