/*
 * A function that builds a new TripState for a stop from the given one. It checks whether
 * SharedPreferences hold a parada_id_ entry for the stop's trip id. It takes the rejection from
 * the state's llegueNo when that matches the current trip, and otherwise from
 * ServicioChofer.leerLlegueNo. Then it copies the state with the trip, that flag, the rejection,
 * the captured boolean and the captured leaving time.
 */
package app.driver2;

import android.content.SharedPreferences;

import com.melsalix.chofer.ServicioChofer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ParadaStateUpdater implements Function1 {
    public final SharedPreferences $p;
    public final ActiveTrip $parada;
    public final ServicioChofer $servicio;
    public final ActiveTrip $viaje;
    public final long $xleaving;
    public final boolean $xyaSaliste;

    /**
     * Both ActiveTrip arguments are used differently: the first supplies the preference key, and
     * the second is stored in the state and matched against the rejection.
     */
    public ParadaStateUpdater(SharedPreferences sharedPreferences, ActiveTrip activeTrip, ServicioChofer servicioChofer, ActiveTrip activeTrip2, boolean z, long j) {
        this.$p = sharedPreferences;
        this.$parada = activeTrip;
        this.$servicio = servicioChofer;
        this.$viaje = activeTrip2;
        this.$xyaSaliste = z;
        this.$xleaving = j;
    }

    @Override
    public final Object invoke(Object obj) {
        Rejection rejection;
        SharedPreferences sharedPreferences = this.$p;
        ActiveTrip activeTrip = this.$parada;
        ServicioChofer servicioChofer = this.$servicio;
        ActiveTrip activeTrip2 = this.$viaje;
        boolean z = this.$xyaSaliste;
        long j = this.$xleaving;
        TripState tripState = (TripState) obj;
        ServicioChofer servicioChofer2 = ServicioChofer.instance;
        Intrinsics.checkNotNullParameter(tripState, "it");
        // Only the key's presence is checked, not its value. For example, trip id 42 looks up
        // parada_id_42.
        boolean zContains = sharedPreferences.contains("parada_id_" + activeTrip.tripId);
        Rejection rejection2 = tripState.llegueNo;
        // With no rejection in the state, the result of leerLlegueNo is used directly.
        if (rejection2 == null) {
            rejection = servicioChofer.leerLlegueNo(activeTrip2);
        } else {
            // a stored rejection is reused only when it belongs to this trip
            if (!Intrinsics.areEqual(rejection2.viajeId, activeTrip2.tripId)) {
                // For example, a llegueNo for trip 7 while the trip is 8 is discarded, and
                // leerLlegueNo is asked instead.
                rejection2 = null;
            }
            Rejection rejectionLeerLlegueNo = rejection2;
            if (rejectionLeerLlegueNo == null) {
                rejectionLeerLlegueNo = servicioChofer.leerLlegueNo(activeTrip2);
            }
            rejection = rejectionLeerLlegueNo;
        }
        // Six values come from this function: the trip, the rejection, the key-presence flag,
        // $xyaSaliste, $xleaving and the state itself. The rest of the argument list is zeros,
        // nulls and the trailing masks.
        return TripState.copy(tripState, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, activeTrip2, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, rejection, false, false, 0, null, null, null, null, null, null, false, zContains, false, z, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, j, 0L, null, null, null, false, null, null, -16385, -1310849, -1, 509);
    }
}
