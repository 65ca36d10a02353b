package app.driver2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Predicate run on each trip state, telling whether the driver has something active.
 */
public final class ActiveStateCheck extends Y0.h_2 implements Function2 {
    public Object state;

    public ActiveStateCheck(int arity, W0.c_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TripState tripState = (TripState) obj;
        return ((ActiveStateCheck) i((W0.c_2) obj2, tripState)).j(Unit.INSTANCE);
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        // Each call builds a fresh instance holding its own state, so calls share nothing.
        ActiveStateCheck activeStateCheck = new ActiveStateCheck(2, continuation);
        activeStateCheck.state = obj;
        return activeStateCheck;
    }

    // true while there are offers, an active trip or a pending alert
    @Override
    public final Object j(Object obj) {
        h0.a_2.n(obj);
        TripState tripState = (TripState) this.state;
        // Only a positive alertaId counts as a pending alert; zero or negative does not.
        return Boolean.valueOf(!tripState.ofertas.isEmpty() || tripState.viaje != null || tripState.alertaId > 0);
    }
}
