/*
 * Dismiss handler shared by dialogs of MainActivity, with variant choosing the cleanup. Variant 0
 * cancels the activity's job and clears the views and trip data kept for that dialog. Variant 1
 * clears isRunning. Any other value stops the alert sound.
 */
package app.driver2;

import android.content.DialogInterface;

import com.melsalix.chofer.MainActivity;
import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;

public final class MainDismissListener implements DialogInterface.OnDismissListener {
    public final int variant;
    public final MainActivity activity;

    public MainDismissListener(MainActivity mainActivity, int i) {
        this.variant = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.variant) {
            case 0:
                MainActivity mainActivity = this.activity;
                Job job = mainActivity.cliente;
                if (job != null) {
                    // job.cancel is called before the field is cleared, because the reference is gone
                    // afterwards.
                    job.cancel((CancellationException) null);
                }
                // Every reference is nulled and the timestamps reset to 0, so the next dialog of
                // this kind starts from a blank state and the dismissed views are no longer held.
                mainActivity.cliente = null;
                mainActivity.titleText = null;
                mainActivity.amountText = null;
                mainActivity.statusView = null;
                mainActivity.searchInput = null;
                mainActivity.contentLayout2 = null;
                mainActivity.statusText = null;
                mainActivity.actionButton = null;
                mainActivity.titleView = null;
                mainActivity.backupTime = 0L;
                mainActivity.tripHolder = null;
                mainActivity.collectingExtra = false;
                mainActivity.routeCoords = null;
                mainActivity.coordinates = null;
                mainActivity.chargeEndTime = 0L;
                return;
            case 1:
                this.activity.isRunning = false;
                return;
            default:
                MainActivity mainActivity2 = this.activity;
                boolean inForeground = MainActivity.inForeground;
                ((AlertSoundPlayer) mainActivity2.alertProvider.getValue()).stopPlayback();
                return;
        }
    }
}
