package app.driver2;

/** Applies the chosen filter option to the screen and reloads it. */
public final class SelectionHandler implements e1.l_2 {
    /**
     * Zero applies a FilterMode. Any other value applies a PaymentFilter.
     */
    public final int javaSwitchField;
    public final DriverScreen state;

    public SelectionHandler(DriverScreen state, int safetyMode) {
        this.javaSwitchField = safetyMode;
        this.state = state;
    }

    @Override
    public final Object f(Object value) {
        // index must be a valid ordinal of the chosen enum, or values()[index] throws.
        int index = (Integer) value;
        switch (javaSwitchField) {
            case 0:
                state.filter = TripFilter.copy$default(state.filter, null, null, FilterMode.values()[index], null, 11);
                // Paging restarts at 20 items whenever a filter changes.
                state.pageSize = 20;
                state.refreshLayout();
                break;
            default:
                state.filter = TripFilter.copy$default(state.filter, null, null, null, PaymentFilter.values()[index], 7);
                state.pageSize = 20;
                state.refreshLayout();
                break;
        }
        return S0.i_2.a;
    }
}
