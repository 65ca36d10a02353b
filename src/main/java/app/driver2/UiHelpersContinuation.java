package app.driver2;

import continuations.ContinuationBase;

public final class UiHelpersContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final UiHelpers this$0;

    public UiHelpersContinuation(UiHelpers helpers, ContinuationBase continuationBase) { super(continuationBase); this$0 = helpers; }

    /**
     * Stores the resumed value and sets the high bit of label, then re-enters execute.
     */
    @Override
    public final Object resumeStep(Object obj) { result = obj; label |= Integer.MIN_VALUE; return this$0.execute(null, this);}
}
