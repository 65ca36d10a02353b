/*
 * A no-argument callback tied to a TripPanel. When invoked, it runs whatever ActionTask the panel
 * holds as its controller and returns Unit.
 */
package app.driver2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StopTaskAction implements Function0 {
    public final int kind;
    public final TripPanel panel;

    public StopTaskAction(TripPanel tripPanel, int kind) {
        this.kind = kind;
        this.panel = tripPanel;
    }

    @Override
    public final Object invoke() {
        // Both kinds do the same thing: run the panel's current controller if one is set, then
        // return Unit.INSTANCE.
        switch (this.kind) {
            case 0: {
                // The controller is read when the callback runs, not at construction, so replacing
                // panel.controller changes what a later call does. A null controller makes the
                // call a no-op.
                ActionTask actionTask = this.panel.controller;
                if (actionTask != null) {
                    actionTask.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                ActionTask actionTask2 = this.panel.controller;
                if (actionTask2 != null) {
                    actionTask2.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
