package app.driver2;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {
    public final WelcomeOverlay navigator;

    public BackKeyListener(WelcomeOverlay welcomeOverlay) {
        this.navigator = welcomeOverlay;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only the Back key (KEYCODE_BACK, 4) is handled; every other key returns false and passes
        // on.
        if (i != 4) {
            return false;
        }
        // Dismisses on an uncanceled ACTION_UP. The down event is still consumed, so nothing else
        // reacts to Back.
        if (keyEvent.getAction() == 1 && !keyEvent.isCanceled()) {
            this.navigator.dismiss();
        }
        return true;
    }
}
