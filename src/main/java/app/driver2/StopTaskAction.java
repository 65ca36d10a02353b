package app.driver2;

public final class StopTaskAction implements e1.a_2 {
    public final int kind;
    public final TripPanel panel;

    public StopTaskAction(TripPanel tripPanel, int kind) {
        this.kind = kind;
        this.panel = tripPanel;
    }

    @Override
    public final Object h() {
        // Both kinds do the same thing: run the panel's current controller if one is set, then
        // return S0.i_2.a.
        switch (this.kind) {
            case 0: {
                ActionTask actionTask = this.panel.controller;
                if (actionTask != null) {
                    actionTask.run();
                }
                return S0.i_2.a;
            }
            default: {
                ActionTask actionTask2 = this.panel.controller;
                if (actionTask2 != null) {
                    actionTask2.run();
                }
                return S0.i_2.a;
            }
        }
    }
}
