/*
 * Dialog click handler for a scheduled ride; what it does depends on kind. Kind 0 sends the ride
 * and the value held in the IntRef to MainActivity.submitStatus. Any other kind reads the saved
 * token from the "chofer" preferences and, only if one exists, launches offerResultJob on the
 * activity's scope with the ride, the holder and the activity.
 */
package app.driver2;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.melsalix.chofer.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainActivity activity;
    public final ScheduledRide item;
    /**
     * A mutable holder that is read when clicked, not when this listener is built, so later
     * changes to it are seen.
     */
    public final Ref.IntRef choice;

    public ChoiceClickListener(MainActivity mainActivity, ScheduledRide offerData, Ref.IntRef holder, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.item = offerData;
        this.choice = holder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        ScheduledRide offerData = this.item;
        Ref.IntRef holder = this.choice;
        switch (kind) {
            case 0: {
                boolean foreground = MainActivity.inForeground;
                // holder.element is read at click time, so the latest selection is sent.
                mainActivity.submitStatus(offerData, holder.element);
                break;
            }
            default: {
                boolean foreground = MainActivity.inForeground;
                SharedPreferences prefs = mainActivity.getSharedPreferences("chofer", 0);
                Intrinsics.checkNotNull(prefs);
                String token = prefs.getString("token", null);
                // Without a stored token the click does nothing at all.
                if (token != null) {
                    // The work runs as a coroutine on the activity scope, so the click callback
                    // returns at once.
                    BuildersKt.launch(mainActivity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> OfferResultJobKt.offerResultJob(token, offerData, holder, mainActivity, continuation));
                }
                break;
            }
        }
    }
}
