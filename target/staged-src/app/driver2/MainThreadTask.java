package app.driver2;

import android.os.Handler;
import android.os.Looper;

import com.melsalix.chofer.FichaOfertaChofer;
import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;

import org.json.JSONObject;

/**
 * Dispatches on mode. Each mode is a separate action or query, and the MainActivity constructor
 * always selects mode 5.
 */
public final class MainThreadTask implements e1.a_2 {

    public final int mode;

    public MainThreadTask(int mode) {
        super();
        this.mode = mode;
    }

    public MainThreadTask(MainActivity mainActivity) {
        this.mode = 5;
    }

    @Override
    public final Object h() {
        try {
            switch (this.mode) {
                case 0:
                    ServicioChofer current;
                    ServicioChofer service;
                    current = ServicioChofer.instance;
                    service = ServicioChofer.instance;
                    // Starts the route only while the service instance exists. Otherwise it
                    // returns S0.i_2.a with no effect.
                    if (service != null) {
                        service.iniciarRuta();
                    }
                    return S0.i_2.a;
                case 1:
                    int openCount = FichaOfertaChofer.openCount;
                    return S0.i_2.a;
                case 2:
                    boolean foreground = MainActivity.inForeground;
                    Pantalla p = (Pantalla) RideStore.store.g();
                    TripAlert alert = p.tripAlert;
                    // The alert is returned only when its trip id equals the current trip's. An
                    // alert with no current trip, or for another trip, becomes null.
                    if (alert != null) {
                        String alertTripId = alert.trip.tripId;
                        Trip viajeActual = p.viaje;
                        if (!alertTripId.equals(viajeActual != null ? viajeActual.tripId : null)) {
                            alert = null;
                        }
                    } else {
                        alert = null;
                    }
                    Boolean conectado = p.conectado;
                    return new S0.c_2(alert, conectado);
                case 3:
                    boolean foregroundBeforePickup = MainActivity.inForeground;
                    current = ServicioChofer.instance;
                    service = ServicioChofer.instance;
                    // Marks pickup locally, then queues {"t":"recogido","viajeId":id}. Without a
                    // service or a current trip nothing happens.
                    if (service != null) {
                        Trip viajeActual2 = ((Pantalla) RideStore.store.g()).viaje;
                        if (viajeActual2 != null) {
                            String tripId = viajeActual2.tripId;
                            service.actualizarEstado(tripId, "recogido");
                            JSONObject recogidoMsg = new JSONObject().put("t", "recogido").put("viajeId", tripId);
                            f1.h_2.d(recogidoMsg, "put(...)");
                            service.encolarMensaje(recogidoMsg);
                        }
                    }
                    return S0.i_2.a;
                case 4:
                    boolean foregroundBeforeArrival = MainActivity.inForeground;
                    current = ServicioChofer.instance;
                    service = ServicioChofer.instance;
                    // Marks arrival only while the service instance exists.
                    if (service != null) {
                        service.marcarLlegada();
                    }
                    return S0.i_2.a;
                case 5:
                    return MainActivity.hasActiveTrip();
                case 6:
                    return Boolean.TRUE;
                // Any mode outside 0 to 6 returns a new main-looper Handler on every call.
                default:
                    current = ServicioChofer.instance;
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
