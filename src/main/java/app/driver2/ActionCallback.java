/*
 * Wraps an ActivityRouteTask as a no-argument Kotlin function, so code that expects a Function0
 * can start the route task later. Each invoke runs the task once and returns Unit.
 */
package app.driver2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Acción diferida que ejecuta la tarea de ruta.
public final class ActionCallback implements Function0 {
    public final int kind;
    public final ActivityRouteTask target;

    public ActionCallback(ActivityRouteTask task, int kind) {
        this.kind = kind;
        this.target = task;
    }

    @Override
    public final Object invoke() {
        // Every kind, including 0, ends in the same target.run() call.
        switch (this.kind) {
            case 0:
                this.target.run();
                break;
            default:
                this.target.run();
                break;
        }
        return Unit.INSTANCE;
    }
}
