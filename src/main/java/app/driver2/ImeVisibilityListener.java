/*
 * Watches layout passes of the decor view to track whether the on-screen keyboard is showing. Only
 * when that flag flips does it re-render the activity with the current trip state.
 */
package app.driver2;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

import com.melsalix.chofer.MainActivity;

public final class ImeVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity $activity;
    public final View $decorView;

    public ImeVisibilityListener(View view, MainActivity mainActivity) {
        this.$decorView = view;
        this.$activity = mainActivity;
    }

    @Override
    public final void onGlobalLayout() {
        View decorView = this.$decorView;
        MainActivity $activity = this.$activity;
        boolean inForeground = MainActivity.inForeground;
        WindowInsets insets = decorView.getRootWindowInsets();
        boolean imeVisible = false;
        // Null insets, as before the view is attached, count as hidden.
        if (insets != null && insets.isVisible(WindowInsets.Type.ime())) {
            imeVisible = true;
        }
        // Comparing first keeps frequent layout passes from re-rendering each time.
        if (imeVisible != $activity.chatVisible) {
            $activity.chatVisible = imeVisible;
            $activity.renderState((TripState) RideStore.store.getValue());
        }
    }
}
