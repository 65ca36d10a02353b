/*
 * Touch listener that calls showTripError with its offer when a touch ends (ACTION_UP); it returns
 * true for every event, so the view's own touch and click handling never sees the gesture.
 */
package app.driver2;

import android.view.MotionEvent;
import android.view.View;

import com.melsalix.chofer.MainActivity;

public final class StationTouchListener implements View.OnTouchListener {

    public final MainActivity activity;

    public final RideOffer offer;

    public StationTouchListener(MainActivity activity, RideOffer offer) {
        this.activity = activity;
        this.offer = offer;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        MainActivity mainActivity = this.activity;
        RideOffer offer = this.offer;
        boolean z = MainActivity.isActive;
        if (event.getAction() == 1) {
            mainActivity.showTripError(offer);
        }
        return true;
    }
}
