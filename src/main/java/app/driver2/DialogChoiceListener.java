/*
 * Answers a dialog click by opening MainActivity's map dialog for the stored payload and province,
 * with an ActionCallback wrapping the stored route task. Only the callback's variant depends on
 * mode; the other map-dialog arguments are the same in both branches.
 */
package app.driver2;

import android.content.DialogInterface;

import com.melsalix.chofer.MainActivity;

import org.json.JSONObject;

public final class DialogChoiceListener implements android.content.DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int mode;
    public final JSONObject payload;
    public final Province callback;
    public final ActivityRouteTask helper;

    public DialogChoiceListener(MainActivity activity, JSONObject payload, Province callback, ActivityRouteTask helper, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
        this.callback = callback;
        this.helper = helper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = mode;
        JSONObject payload = this.payload;
        Province mapProvince = this.callback;
        ActivityRouteTask activityRouteTask = this.helper;
        MainActivity activity = this.activity;
        // The clicked index is ignored. Mode 0 builds the callback with variant 1, and every other
        // mode builds it with variant 0.
        switch (i2) {
            case 0:
                MainActivity.showMapDialog(activity, payload, mapProvince, false, false, null, new ActionCallback(activityRouteTask, 1), 124);
                return;
            default:
                MainActivity.showMapDialog(activity, payload, mapProvince, false, false, null, new ActionCallback(activityRouteTask, 0), 124);
                return;
        }
    }
}
