package app.driver2;

import android.window.OnBackInvokedCallback;

// Back gesture (API 33+) while the welcome overlay is shown: dismisses it.
public final class BackCallback implements OnBackInvokedCallback {
    public final WelcomeOverlay overlay;

    public BackCallback(WelcomeOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onBackInvoked() {
        this.overlay.dismiss();
    }
}
