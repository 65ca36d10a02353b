/*
 * Coroutine lambda that takes a TripState and answers with a Boolean saying whether anything is
 * pending: offers, an active trip or an alert. invoke builds a fresh instance through create,
 * stores the state argument on it, and runs invokeSuspend on that instance, so each call reads
 * only its own state.
 */
package app.driver2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ActiveStateCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;

    public ActiveStateCheck(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TripState tripState = (TripState) obj;
        return ((ActiveStateCheck) create(tripState, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ActiveStateCheck activeStateCheck = new ActiveStateCheck(2, continuation);
        activeStateCheck.state = obj;
        return activeStateCheck;
    }

    // true while there are offers, an active trip or a pending alert
    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the resumed result carries a failure; otherwise the Unit passed in by
        // invoke is ignored.
        ResultKt.throwOnFailure(obj);
        TripState tripState = (TripState) this.state;
        // An alertaId of zero or below counts as no alert.
        return Boolean.valueOf(!tripState.ofertas.isEmpty() || tripState.viaje != null || tripState.alertaId > 0);
    }
}
