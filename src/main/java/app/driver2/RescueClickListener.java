/*
 * Dialog button handler that sends one message about the current trip to the running
 * ServicioChofer, chosen by mode. Mode 0 sends "no_show"; any other mode sends "rescate" and adds
 * the stored position when both coordinates are known. Both paths read the latest TripState from
 * RideStore.store and do nothing when there is no service instance or no active trip.
 */
package app.driver2;

import android.content.DialogInterface;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;

import org.json.JSONException;
import org.json.JSONObject;

public final class RescueClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public RescueClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // Only 0 is special; every other mode value takes the default branch.
            switch (this.mode) {
                case 0: {
                    boolean z = MainActivity.inForeground;
                    ServicioChofer servicioChofer = ServicioChofer.instance;
                    ServicioChofer chofer = ServicioChofer.instance;
                    if (chofer != null) {
                        // The store is read at click time, not when the listener was built, so the
                        // message names whichever trip is active when the button is pressed.
                        ActiveTrip viaje = ((TripState) RideStore.store.getValue()).viaje;
                        if (viaje != null) {
                            JSONObject msg = new JSONObject().put("t", "no_show").put("viajeId", viaje.tripId);
                            chofer.send(msg);
                        }
                    }
                    return;
                }
                default: {
                    boolean z = MainActivity.inForeground;
                    ServicioChofer servicioChofer = ServicioChofer.instance;
                    ServicioChofer chofer = ServicioChofer.instance;
                    if (chofer != null) {
                        TripState estado = (TripState) RideStore.store.getValue();
                        ActiveTrip viaje = estado.viaje;
                        Double lng = estado.lng;
                        if (viaje != null) {
                            JSONObject msg = new JSONObject().put("t", "rescate").put("viajeId", viaje.tripId);
                            Double lat = estado.lat;
                            // the position is only sent when both coordinates are known
                            if (lat != null && lng != null) {
                                msg.put("lat", lat.doubleValue()).put("lng", lng.doubleValue());
                            }
                            chofer.send(msg);
                        }
                    }
                    return;
                }
            }
        } catch (JSONException e) {
            // JSONException is checked and onClick cannot declare it; sneakyThrow rethrows it
            // unchanged, and the leading throw is only there for the compiler, because sneakyThrow
            // never returns normally.
            throw sneakyThrow(e);
        }
    }

    // rethrows the checked exception unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
