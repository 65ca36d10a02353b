/*
 * Back-gesture callback whose kind picks the action: kind 0 dismisses a DismissibleOverlay, and
 * any other kind passes the gesture to the MainActivity's own back handling.
 */
package app.driver2;

import android.window.OnBackInvokedCallback;

import com.melsalix.chofer.MainActivity;

public final class BackInvokeListener implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public BackInvokeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onBackInvoked() {
        switch (kind) {
            case 0:
                ((DismissibleOverlay) target).dismiss();
                return;
            default: {
                // target must match the kind given to the constructor; a wrong type fails with
                // ClassCastException.
                MainActivity activity = (MainActivity) target;
                activity.handleBackPress();
                return;
            }
        }
    }
}
