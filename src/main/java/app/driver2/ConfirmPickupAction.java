/*
 * A no-argument callback bound to a TripStatusCard, whose kind picks the action. Kinds 0 and 1
 * simulate a click on one of two views in the card's activity. Any other kind asks the driver to
 * confirm pickup of the trip currently held in RideStore. Every path returns Unit.
 */
package app.driver2;

import com.melsalix.chofer.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConfirmPickupAction implements Function0 {
    public final int kind;
    public final TripStatusCard card;

    public ConfirmPickupAction(TripStatusCard trackingPanel, int kind) {
        this.kind = kind;
        this.card = trackingPanel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.card.activity.findViewById(R.id.contenidoInfo).performClick();
                break;
            case 1:
                this.card.activity.findViewById(R.id.actionsLayout).performClick();
                break;
            default:
                // The trip is read when the callback runs, not when it is built. With no active
                // trip, nothing is shown.
                ActiveTrip trip = ((TripState) RideStore.store.getValue()).viaje;
                if (trip != null) {
                    String tripId = trip.tripId;
                    TripStatusCard trackingPanel = this.card;
                    // Cargo trips ask about the order and other trips ask about the passenger;
                    // both messages add that this only marks pickup. "Sí" passes the trip id to a
                    // PickupClickListener of kind 0. "Todavía no" has no listener, so it only
                    // closes the sheet.
                    new SheetDialogBuilder(trackingPanel.activity, 0)
                            .setMessage((trip.isCargo ? "¿Ya tienes el pedido contigo?" : "¿Ya está el pasajero en el carro?")
                                    .concat("\n\nEsto marca la recogida. No marca tu llegada ni cobra tiempo de espera."))
                            .setPositiveButton("Sí, ya recogí", new PickupClickListener(0, tripId, trackingPanel))
                            .setNegativeButton("Todavía no", null).show();
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
