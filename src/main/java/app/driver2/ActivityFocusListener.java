/*
 * Refreshes the MainActivity's chat read status each time the watched view gains focus; losing
 * focus does nothing.
 */
package app.driver2;

import android.view.View;

import com.melsalix.chofer.MainActivity;

public final class ActivityFocusListener implements View.OnFocusChangeListener {
    public final MainActivity activity;

    public ActivityFocusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        MainActivity activity = this.activity;
        if (hasFocus) {
            activity.updateChatReadStatus();
        }
    }
}
