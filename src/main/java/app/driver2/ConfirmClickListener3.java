/*
 * Handles a dialog button press by passing the stored coordinates, with the card title cut to its
 * first 60 characters, to the activity as a point draft; which button was pressed is not checked.
 */
package app.driver2;

import android.content.DialogInterface;

import com.melsalix.chofer.MainActivity;
import kotlin.text.StringsKt;

public final class ConfirmClickListener3 implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final double lat;
    public final double lng;
    public final TripCard options;

    public ConfirmClickListener3(MainActivity activity, double lat, double lng, TripCard options) {
        this.activity = activity;
        this.lat = lat;
        this.lng = lng;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.applyPointDraft(new Destination(this.lat, this.lng, StringsKt.take(this.options.title, 60)));
    }
}
