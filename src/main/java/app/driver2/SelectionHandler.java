/*
 * Called with the index of the chosen option, it writes either a mode filter or a payment filter
 * into the screen's filter copy. It then resets the page size to 20 and refreshes the layout.
 */
package app.driver2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Applies the chosen filter option to the screen and reloads it. */
public final class SelectionHandler implements Function1 {
    public final int javaSwitchField;
    public final DriverScreen state;

    public SelectionHandler(DriverScreen state, int safetyMode) {
        this.javaSwitchField = safetyMode;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        // The index selects an enum constant by position; a value outside the enum's range throws.
        int index = (Integer) value;
        switch (javaSwitchField) {
            case 0:
                state.initialData = TripFilter.copy(state.initialData, null, null, FilterMode.values()[index], null, 11);
                // Both branches reset paging before refreshing, so results reload from the first
                // page.
                state.pageSize = 20;
                state.refreshLayout();
                break;
            default:
                state.initialData = TripFilter.copy(state.initialData, null, null, null, PaymentFilter.values()[index], 7);
                state.pageSize = 20;
                state.refreshLayout();
                break;
        }
        return Unit.INSTANCE;
    }
}
