/*
 * Resumption object for a suspended ApiClient.getOpref call. It records the resumed value in
 * result, sets the top bit of label and calls getOpref again, passing two nulls and itself.
 */
package app.driver2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApiClientContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ApiClient this$0;

    public ApiClientContinuation(ApiClient client, Continuation<Object> continuationBase) { super(continuationBase); this$0 = client; }

    @Override
    public final Object invokeSuspend(Object obj) { result = obj; label |= Integer.MIN_VALUE; return this$0.getOpref(null, null, this); }
}
