/*
 * Forwards every scroll change of the observed view to one target chosen by kind. Kind 0 refreshes
 * the consent view's scroll buttons, and any other kind updates the activity's chat read status.
 * The scroll offsets are not passed on.
 */
package app.driver2;

import android.view.View;

import com.melsalix.chofer.MainActivity;

/** Avisa del cambio de scroll a la vista de consentimiento o a la actividad,
 *  según el tipo. */
public final class ScrollChangeListener implements View.OnScrollChangeListener {
    public final int kind;
    /**
     * Must be a ConsentView when kind is 0 and a MainActivity otherwise, or the cast in
     * onScrollChange throws ClassCastException.
     */
    public final Object target;

    public ScrollChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        switch (kind) {
            case 0:
                ((ConsentView) target).updateScrollButtons();
                return;
            default:
                MainActivity activity = (MainActivity) target;
                boolean inForeground = MainActivity.inForeground;
                activity.updateChatReadStatus();
                return;
        }
    }
}
