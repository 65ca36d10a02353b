package app.driver2;

import com.melsalix.chofer.R;

public final class ConfirmPickupAction implements e1.a_2 {
    public final int kind;
    public final TripStatusCard card;

    public ConfirmPickupAction(TripStatusCard trackingPanel, int kind) {
        this.kind = kind;
        this.card = trackingPanel;
    }

    @Override
    public final Object h() {
        // Kinds 0 and 1 forward a click to a view. Any other kind asks for confirmation before
        // marking the pickup.
        switch (this.kind) {
            case 0:
                this.card.activity.findViewById(R.id.contenidoInfo).performClick();
                break;
            case 1:
                this.card.activity.findViewById(R.id.actionsLayout).performClick();
                break;
            default:
                Trip trip = ((Pantalla) RideStore.store.g()).viaje;
                // With no current trip, no dialog is shown.
                if (trip != null) {
                    String tripId = trip.tripId;
                    TripStatusCard trackingPanel = this.card;
                    // The wording differs for cargo trips and states that the pickup marks neither
                    // arrival nor waiting time.
                    new SheetDialogBuilder(trackingPanel.activity, 0)
                            .setMessage((trip.isCargo ? "¿Ya tienes el pedido contigo?" : "¿Ya está el pasajero en el carro?")
                                    .concat("\n\nEsto marca la recogida. No marca tu llegada ni cobra tiempo de espera."))
                            .setPositiveButton("Sí, ya recogí", new PickupClickListener(0, tripId, trackingPanel))
                            .setNegativeButton("Todavía no", null).show();
                }
                return S0.i_2.a;
        }
        return S0.i_2.a;
    }
}
