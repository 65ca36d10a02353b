package app.driver2;

import continuations.ContinuationBase;

public final class ApiClientContinuation extends ContinuationBase {
    public int label;
    public Object result;
    public final ApiClient this$0;

    public ApiClientContinuation(ApiClient client, ContinuationBase continuationBase) { super(continuationBase); this$0 = client; }

    /**
     * Stores the resumed value and sets the high bit of label, then re-enters getOpref.
     */
    @Override
    public final Object resumeStep(Object obj) { result = obj; label |= Integer.MIN_VALUE; return this$0.getOpref(null, null, this); }
}
