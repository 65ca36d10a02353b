/*
 * Two-stage focus helper. A mode-0 instance posts a mode-1 copy to the view's message queue. The
 * mode-1 run then calls the optional callback and asks the focused descendant, if any, to be
 * brought fully on screen.
 */
package app.driver2;

import android.graphics.Rect;
import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ViewFocusRunnable implements Runnable {
    public final int mode;
    public final View view;
    public final Function0 callback;

    public ViewFocusRunnable(View view, Function0 callback) {
        this.mode = 0;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // mode is set only by the constructors: (View, Function0) gives 0 and (Function0, View)
        // gives 1.
        switch (this.mode) {
            case 0:
                // Se vuelve a encolar en la vista para actuar en el modo 1.
                Function0 callback = this.callback;
                View view = this.view;
                view.post(new ViewFocusRunnable(callback, view));
                return;
            default:
                Function0 callback2 = this.callback;
                if (callback2 != null) {
                    callback2.invoke();
                }
                View viewFindFocus = this.view.findFocus();
                if (viewFindFocus != null) {
                    // The rectangle is the focused view's own bounds in its coordinates; true asks
                    // for an immediate, non-animated scroll.
                    viewFindFocus.requestRectangleOnScreen(new Rect(0, 0, viewFindFocus.getWidth(), viewFindFocus.getHeight()), true);
                }
                return;
        }
    }

    public ViewFocusRunnable(Function0 callback, View view) {
        this.mode = 1;
        this.callback = callback;
        this.view = view;
    }
}
