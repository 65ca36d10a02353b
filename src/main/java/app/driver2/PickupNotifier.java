/*
 * Callback that, given a non-null payload, pushes a driver position update through MainActivity
 * with the current trip state. Then, if a panel is held, it calls the page function
 * window.norteEnRecogida with that panel's trip id. A null payload makes it do nothing.
 */
package app.driver2;

import android.webkit.WebView;

import com.melsalix.chofer.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class PickupNotifier implements Function0 {
    public final MainActivity $activity;
    public final Ref.ObjectRef $holder;
    public final String $payload;
    public final boolean $plays;
    public final WebView $wv;

    public PickupNotifier(String payload, WebView webView, Ref.ObjectRef holder, MainActivity mainActivity, boolean plays) {
        this.$payload = payload;
        this.$wv = webView;
        this.$holder = holder;
        this.$activity = mainActivity;
        this.$plays = plays;
    }

    @Override
    public final Object invoke() {
        String payload = this.$payload;
        WebView wv = this.$wv;
        Ref.ObjectRef holder = this.$holder;
        MainActivity $activity = this.$activity;
        boolean plays = this.$plays;
        boolean inForeground = MainActivity.inForeground;
        if (payload != null) {
            MainActivity.updateDriverPosition($activity, payload, plays, wv, (TripState) RideStore.store.getValue());
            // holder is read at call time, so a panel stored after this object was built is still
            // seen. A null element skips the script.
            TripPanel panel = (TripPanel) holder.element;
            if (panel != null) {
                WebView pwv = panel.webView;
                // The && guard makes the script a no-op on pages that do not define
                // norteEnRecogida, so no JavaScript error is raised.
                String script = "window.norteEnRecogida && window.norteEnRecogida(" + panel.tripId + ")";
                pwv.evaluateJavascript(script, null);
            }
        }
        return Unit.INSTANCE;
    }
}
