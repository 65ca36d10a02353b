/*
 * Turns the current GPS position, a destination and a list of stops into a trip-map page address
 * and shows it with MainActivity.showNavigationDialog. invoke reads the live TripState from
 * RideStore.store for the origin, stops early with a toast when there is none, then builds the
 * query from o, d, an optional p and an r part, and returns Unit.
 */
package app.driver2;

import android.widget.Toast;

import com.melsalix.chofer.MainActivity;

import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;

public final class NavigateTask implements Function0 {
    public final MainActivity activity;
    public final double destLat;
    public final double destLng;
    public final List stops;
    public final String mode;
    public NavigateTask(MainActivity activity, double destLat, double destLng, List stops, String mode) {
        this.activity = activity;
        this.destLat = destLat;
        this.destLng = destLng;
        this.stops = stops;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        MainActivity activity = this.activity;
        double finalLat = this.destLat;
        double finalLng = this.destLng;
        List stops = this.stops;
        String mode = this.mode;
        boolean inForeground = MainActivity.inForeground;
        Intrinsics.checkNotNull(activity.getSharedPreferences("chofer", 0));
        Pair origin = MainActivity.getCoordinates(((TripState)RideStore.store.getValue()));
        // No origin means no dialog; the long toast (duration 1 is Toast.LENGTH_LONG) is the only
        // effect.
        if(origin == null) {
            Toast.makeText(activity, "Necesito tu GPS para enseñarte el camino.", 1).show();
            return Unit.INSTANCE;
        }
        // Stops at (0, 0) have no known position and are left out.
        List validPoints = new ArrayList();
        for(Object obj : stops) {
            LocationPoint point = (LocationPoint)obj;
            if(!(point.latitude == 0.0) || !(point.longitude == 0.0)) {
                validPoints.add(obj);
            }
        }

        // Limit -1 means no limit, so "..." is never appended; each kept point is rendered by
        // TextMapper(0) and joined with ";".
        String otrasParam = CollectionsKt.joinToString(validPoints, ";", "", "", -1, "...", (Function1) new TextMapper(0));
        // Only the exact mode "recogida" gives "&r=0" alone; any other mode, including null, gives
        // "&r=1" followed by buildMapHashParam of the unfiltered stops.
        String destino = Intrinsics.areEqual(mode, "recogida") ? "&r=0" : "&r=1" + activity.buildMapHashParam(stops);

        double destinoLat = finalLat;
        double destinoLng = finalLng;
        Object originLat = origin.getFirst();
        Object originLng = origin.getSecond();
        StringBuilder builder = new StringBuilder();
        builder.append("https://backend.example/chofer/viaje-mapa/?o=");
        builder.append(originLat);
        builder.append(",");
        builder.append(originLng);
        builder.append("&d=");
        builder.append(destinoLat);
        builder.append(",");
        builder.append(destinoLng);
        // With no usable stops the p parameter is left out entirely. Example: origin 23.1,-82.3,
        // destination 23.2,-82.4, no stops and mode "recogida" give o=23.1,-82.3&d=23.2,-82.4&r=0.
        builder.append(StringsKt.isBlank(otrasParam) ? "" : "&p=" + otrasParam);
        builder.append(destino);
        String url = builder.toString();
        MainActivity.showNavigationDialog(activity, url, null, null, 62);
        return Unit.INSTANCE;
    }

    /** Opens the trip map now (the Kotlin callers' name for invoke). */
    public final void run() {
        invoke();
    }
}
