/*
 * A no-argument callback that asks the activity to open the navigation app for the captured ride
 * offer. Every mode value makes the same call, so the mode does not change the result.
 */
package app.driver2;

import com.melsalix.chofer.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PanelRefresher implements Function0 {
    public final int mode;
    public final MainActivity callback;
    public final RideOffer driver;

    /**
     * The arguments come in the order activity, offer, then mode.
     */
    public /* synthetic */ PanelRefresher(MainActivity mainActivity, RideOffer trip, int i) {
        this.mode = i;
        this.callback = mainActivity;
        this.driver = trip;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        MainActivity mainActivity = this.callback;
        RideOffer actionQueue = this.driver;

        switch (i) {
            case 0:
                mainActivity.openNavigationApp(actionQueue);
                break; 
            case 1:
                mainActivity.openNavigationApp(actionQueue);
                break; 
            default:
                mainActivity.openNavigationApp(actionQueue);
                break;
        }
        return Unit.INSTANCE;
    }
}
