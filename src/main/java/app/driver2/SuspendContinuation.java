package app.driver2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuación de ApiClient.postOffer: guarda el resultado, marca el bit alto de la etiqueta
// y vuelve a entrar en postOffer.
public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int idx;
    public final ApiClient owner;

    public SuspendContinuation(ApiClient owner, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of idx marks the call as a resumption. The stored result is what postOffer
        // continues from, and the arguments passed here are placeholders.
        this.idx |= Integer.MIN_VALUE;
        return owner.postOffer(null, null, null, 0, this);
    }
}
