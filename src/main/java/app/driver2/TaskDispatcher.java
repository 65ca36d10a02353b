/*
 * Runs one of several small actions chosen by kind. The actions are: reading the tripId of a
 * ReadBanner's current notice, building an AlertSoundPlayer from a DemandaWorker's application
 * context, dismissing a dialog, clearing a MapBridge's remembered values and syncing it, invoking
 * a wrapped Function0, or returning target as a Long.
 */
package app.driver2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.melsalix.chofer.DemandaWorker;
import com.melsalix.chofer.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * One callable for several actions. kind picks the action, and target must have the type that case
 * casts to, or invoke() throws ClassCastException.
 */
public final class TaskDispatcher implements Function0 {
    public final int kind;

    public final Object target;

    public TaskDispatcher(int i, Object target) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        String s = null;
        switch (i) {
            case 0:
                Notice notice = ((ReadBanner) this.target).current;
                // Read at call time, so the result follows the ReadBanner's latest bind, and it is
                // null when nothing is bound.
                return notice != null ? notice.tripId : s;
            case 1:
                Context context = ((DemandaWorker) this.target).getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
                // A new player is built on every call, with the sound key programado_fuera.
                return new AlertSoundPlayer(context, "programado_fuera");
            case 2:
                // Cases 2 and 3 both dismiss the dialog; case 2 needs an AlertDialog, while case 3
                // accepts any Dialog.
                Dialog dialog = (AlertDialog) this.target;
                boolean active = MainActivity.active;
                dialog.dismiss();
                return Unit.INSTANCE;
            case 3:
                Dialog dialog2 = (Dialog) this.target;
                boolean active2 = MainActivity.active;
                dialog2.dismiss();
                return Unit.INSTANCE;
            case 4:
                MapBridge bridge = (MapBridge) this.target;
                // Marks the page ready and clears every remembered last value before syncWebView
                // runs, so nothing kept from before this point is compared against.
                bridge.pageReady = true;
                bridge.lastSentPosition = null;
                bridge.lastDemandJson = null;
                bridge.lastPriority = null;
                bridge.lastShift = null;
                bridge.lastWorkPointJson = null;
                bridge.lastOfferJson = null;
                bridge.lastGasStationsJson = null;
                bridge.lastStatus = null;
                bridge.lastContributedJson = null;
                bridge.syncWebView();
                return Unit.INSTANCE;
            case 5:
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            default:
                // Any kind outside 0 to 5 returns target cast to Long. Another type throws, and a
                // null target returns null.
                return (Long) this.target;
        }
    }
}
