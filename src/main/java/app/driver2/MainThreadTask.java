/*
 * One Function0 whose mode picks a small task on the driver service or the ride store. Mode 0
 * starts the route, 1 does nothing, 2 reads the current alert and connection flag, 3 reports
 * pickup, 4 marks arrival, 5 asks whether a trip is active and 6 returns true. Any other mode
 * builds a main-looper Handler. Modes 0, 3 and 4 act only when ServicioChofer.instance is
 * non-null. The return type varies by mode (Unit, Pair, Boolean or Handler), so callers must cast
 * to match the mode they built. Exceptions are rethrown unchanged.
 */
package app.driver2;

import android.os.Handler;
import android.os.Looper;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MainThreadTask implements Function0 {

    public final int mode;

    public MainThreadTask(int mode) {
        super();
        this.mode = mode;
    }

    /**
     * Fixes the mode to 5, the active-trip query.
     */
    public MainThreadTask(MainActivity mainActivity) {
        this.mode = 5;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.mode) {
                case 0:
                    ServicioChofer current;
                    ServicioChofer service;
                    current = ServicioChofer.instance;
                    // The null check and the call use the same local, so a concurrent clear of the
                    // static instance between them cannot cause a NullPointerException.
                    service = ServicioChofer.instance;
                    // Starts the route only while the service instance exists. Otherwise it
                    // returns Unit with no effect.
                    if (service != null) {
                        service.iniciarRuta();
                    }
                    return Unit.INSTANCE;
                case 1:
                    return Unit.INSTANCE;
                case 2:
                    boolean foreground = MainActivity.inForeground;
                    // Takes one snapshot of the store value, so the alert, the trip and the
                    // connection flag all come from the same state.
                    TripState p = (TripState) RideStore.store.getValue();
                    Assignment alert = p.cuenta;
                    // The saved account is returned only when its trip id equals the current
                    // trip's. An account with no current trip, or for another trip, becomes null.
                    if (alert != null) {
                        String alertTripId = alert.trip.tripId;
                        ActiveTrip viajeActual = p.viaje;
                        // For example, an alert for trip "A" is kept while the current trip is
                        // "A". With no current trip, "A".equals(null) is false and the alert
                        // becomes null.
                        if (!alertTripId.equals(viajeActual != null ? viajeActual.tripId : null)) {
                            alert = null;
                        }
                    } else {
                        alert = null;
                    }
                    Boolean conectado = p.conectado;
                    // Either side of the pair may be null: the alert as filtered above, and
                    // conectado as stored.
                    return new Pair(alert, conectado);
                case 3:
                    boolean foregroundBeforePickup = MainActivity.inForeground;
                    current = ServicioChofer.instance;
                    service = ServicioChofer.instance;
                    if (service != null) {
                        // With no current trip nothing is sent, even though the service exists.
                        ActiveTrip viajeActual2 = ((TripState) RideStore.store.getValue()).viaje;
                        if (viajeActual2 != null) {
                            String tripId = viajeActual2.tripId;
                            // The status is updated first, then the message
                            // {"t":"recogido","viajeId":id} is queued for the same trip id.
                            service.actualizarEstado(tripId, "recogido");
                            JSONObject recogidoMsg = new JSONObject().put("t", "recogido").put("viajeId", tripId);
                            Intrinsics.checkNotNullExpressionValue(recogidoMsg, "put(...)");
                            service.encolarMensaje(recogidoMsg);
                        }
                    }
                    return Unit.INSTANCE;
                case 4:
                    boolean foregroundBeforeArrival = MainActivity.inForeground;
                    current = ServicioChofer.instance;
                    service = ServicioChofer.instance;
                    if (service != null) {
                        service.marcarLlegada();
                    }
                    return Unit.INSTANCE;
                case 5:
                    return MainActivity.hasActiveTrip();
                case 6:
                    return Boolean.TRUE;
                default:
                    current = ServicioChofer.instance;
                    // A new Handler bound to the main looper is made on each call, so work posted
                    // to it runs on the main thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    return handler;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
