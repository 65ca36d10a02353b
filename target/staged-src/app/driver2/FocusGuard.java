package app.driver2;

import android.view.View;
import android.view.ViewTreeObserver;

// Pulls focus back to the overlay whenever it moves outside of it.
public final class FocusGuard implements ViewTreeObserver.OnGlobalFocusChangeListener {

    public final WelcomeOverlay owner;

    public FocusGuard(WelcomeOverlay overlay) {
        this.owner = overlay;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        WelcomeOverlay overlay = this.owner;
        // After dismissal the guard does nothing.
        if (overlay.dismissed)
            return;
        // A null new focus is ignored rather than pulled back.
        if (newFocus == null)
            return;
        Object current = (Object) newFocus;
        // Walks up the parents and stops once a parent is no longer a View, which is the top of
        // the hierarchy.
        while (current instanceof View) {
            View v = (View) current;
            if (v == overlay.root) {
                return;
            }
            current = v.getParent();
        }
        overlay.root.requestFocus();
    }
}
