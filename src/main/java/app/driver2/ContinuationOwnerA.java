/*
 * Holds the suspended state of ApiClient.fetchValue for one ApiClient: the resumed value and the
 * step label.
 */
package app.driver2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationOwnerA extends ContinuationImpl {

    public Object result;
    public int label;
    public final ApiClient owner;

    public ContinuationOwnerA(ApiClient apiClient, ContinuationImpl continuation) {
        super(continuation);
        this.owner = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Sets the top bit of label while keeping its low 31 bits, then re-enters fetchValue with
        // null arguments and this object.
        return ApiClient.fetchValue(null, null, this);
    }
}
