/*
 * Dialog button handler that holds a captured map request and replays it on click. The constructor
 * stores the activity, payload, province, two flags and an id, and onClick passes them to
 * MainActivity.showMapDialog whichever dialog or button fired.
 */
package app.driver2;

import android.content.DialogInterface;

import com.melsalix.chofer.MainActivity;

import org.json.JSONObject;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final JSONObject payload;
    public final Province result;
    public final boolean forceRefresh;
    public final boolean cached;
    public final boolean confirmed;
    public final Long id;

    public ConfirmClickListener(MainActivity activity, JSONObject payload, Province province, boolean forceRefresh, boolean cached, boolean confirmed, Long id) {
        this.activity = activity;
        this.payload = payload;
        this.result = province;
        this.forceRefresh = forceRefresh;
        this.cached = cached;
        this.confirmed = confirmed;
        this.id = id;
    }

    /**
     * Both click arguments are ignored. cached and confirmed are joined with AND into one flag, so
     * the dialog gets true only when both were set at construction.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity activity = this.activity;
        JSONObject payload = this.payload;
        Province result = this.result;
        boolean forceRefresh = this.forceRefresh;
        boolean cached = this.cached;
        boolean confirmed = this.confirmed;
        Long id = this.id;
        boolean active = MainActivity.isActive;
        MainActivity.showMapDialog(activity, payload, result, forceRefresh, cached && confirmed, id, null, 200);
    }
}
