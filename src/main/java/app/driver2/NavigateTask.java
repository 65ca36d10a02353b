package app.driver2;

import android.widget.Toast;

import com.melsalix.chofer.MainActivity;

import java.util.ArrayList;
import java.util.List;

public final class NavigateTask implements e1.a_2 {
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
    public final Object h() {
        MainActivity activity = this.activity;
        double finalLat = this.destLat;
        double finalLng = this.destLng;
        List stops = this.stops;
        String mode = this.mode;
        boolean inForeground = MainActivity.inForeground;
        f1.h_2.b(activity.getSharedPreferences("chofer", 0));
        S0.c_2 origin = MainActivity.getCoordinates(((Pantalla)RideStore.store.g()));
        // Without current coordinates it shows a toast and returns without opening any map.
        if(origin == null) {
            Toast.makeText(activity, "Necesito tu GPS para enseñarte el camino.", 1).show();
            return S0.i_2.a;
        }
        // Stops at (0, 0) have no known position and are left out.
        List validPoints = new ArrayList();
        for(Object obj : stops) {
            LatLng point = (LatLng)obj;
            if(!(point.latitude == 0.0) || !(point.longitude == 0.0)) {
                validPoints.add(obj);
            }
        }

        String otrasParam = T0.l_2.V(validPoints, ";", null, new TextMapper(0), 30);
        // "recogida" sends only r=0. Any other mode sends r=1 plus a hash built from all stops,
        // including the (0, 0) ones left out of p.
        String destino = f1.h_2.a(mode, "recogida") ? "&r=0" : "&r=1" + activity.buildMapHashParam(stops);

        double destinoLat = finalLat;
        double destinoLng = finalLng;
        Object originLat = origin.b;
        Object originLng = origin.c;
        StringBuilder builder = new StringBuilder();
        builder.append("https://backend.example/chofer/viaje-mapa/?o=");
        builder.append(originLat);
        builder.append(",");
        builder.append(originLng);
        builder.append("&d=");
        builder.append(destinoLat);
        builder.append(",");
        builder.append(destinoLng);
        // p is left out when the joined stops text is blank. Example: origin 23.1,-82.3,
        // destination 23.2,-82.4, mode recogida and no stops give …?o=23.1,-82.3&d=23.2,-82.4&r=0.
        builder.append(m1.h_2.O(otrasParam) ? "" : "&p=" + otrasParam);
        builder.append(destino);
        String url = builder.toString();
        MainActivity.showNavigationDialog(activity, url, null, null, 62);
        return S0.i_2.a;
    }
}
