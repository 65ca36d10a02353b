/*
 * Adapts a StateUpdater2 to java.util.function.Predicate: test passes the element to invoke and
 * unboxes the Boolean it returns.
 */
package app.driver2;

import com.melsalix.chofer.ServicioChofer;

import java.util.function.Predicate;

public final class FunctionPredicate implements Predicate {
    public final StateUpdater2 function;

    public FunctionPredicate(StateUpdater2 function) {
        this.function = function;
    }

    @Override
    public final boolean test(Object obj) {
        StateUpdater2 stateUpdater2 = this.function;
        ServicioChofer servicioChofer = ServicioChofer.instance;
        // A non-Boolean result throws ClassCastException, and a null one throws
        // NullPointerException.
        return ((Boolean) stateUpdater2.invoke(obj)).booleanValue();
    }
}
