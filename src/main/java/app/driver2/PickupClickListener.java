package app.driver2;

import android.content.DialogInterface;

import com.melsalix.chofer.ServicioChofer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Sí, ya recogí" on the pickup question: marks the pickup of tripId and queues it for the server.
 * It marks neither arrival nor waiting time.
 */
public final class PickupClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final String tripId;
    public final TripStatusCard card;

    public PickupClickListener(int kind, String tripId, TripStatusCard card) {
        this.kind = kind;
        this.tripId = tripId;
        this.card = card;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ServicioChofer service = ServicioChofer.instance;
        // Without a running service nothing is marked.
        if (service == null) {
            return;
        }
        service.actualizarEstado(this.tripId, "recogido");
        try {
            service.encolarMensaje(new JSONObject().put("t", "recogido").put("viajeId", this.tripId));
        } catch (JSONException e) {
            // put with a String key never throws here.
        }
    }
}
