package app.driver2;

import android.view.View;

import com.melsalix.chofer.MainActivity;
import kotlin.collections.CollectionsKt;

/** Opens the route to a stop when its row is clicked. */
public final class StopClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final QueueRow stop;
    public final int index;

    public StopClickListener(MainActivity activity, QueueRow stop, int index) {
        this.activity = activity;
        this.stop = stop;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        QueueRow stop = this.stop;
        // index is zero-based, and the label uses index + 1, so the first row is stop 1.
        int index = this.index;
        boolean foreground = MainActivity.inForeground;
        double lat = stop.lat;
        double lng = stop.lng;
        String label;
        // A finished stop is labelled "destino" instead of a stop number.
        if (stop.finished) {
            label = "destino";
        } else {
            label = "parada" + (index + 1);
        }

        // The stop's text is passed on along with its coordinates and label.
        MainActivity.showRoute(activity, lat, lng, null, label, CollectionsKt.listOf(stop.texto), 204);
    }
}
