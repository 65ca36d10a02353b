package app.driver2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A vertical swipe calls onOpen when moving up and onClose when moving down. At most one callback
 * fires per gesture, because dragging resets only on ACTION_DOWN.
 */
public final class SwipeTouchListener2 implements View.OnTouchListener {
    public final e1.a_2 onClose;
    public final e1.a_2 onOpen;
    public final f1.k_2 $dragging;
    public final float $swipeThreshold;
    public final f1.l_2 $startX;
    public final f1.l_2 $startY;
    public final int $touchSlop;

    public SwipeTouchListener2(f1.l_2 startX, f1.l_2 startY, f1.k_2 dragging, int touchSlop, float swipeThreshold, e1.a_2 onOpen, e1.a_2 onClose) {
        this.$startX = startX;
        this.$startY = startY;
        this.$dragging = dragging;
        this.$touchSlop = touchSlop;
        this.$swipeThreshold = swipeThreshold;
        this.onOpen = onOpen;
        this.onClose = onClose;
    }

    /**
     * Every event returns true, so this listener consumes the whole gesture and the view's own
     * touch handling never sees it.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        f1.l_2 startX = this.$startX;
        f1.l_2 startY = this.$startY;
        f1.k_2 dragging = this.$dragging;
        switch (actionMasked) {
            // ACTION_DOWN records the raw screen start point and re-arms the gesture.
            case 0:
                startX.b = motionEvent.getRawX();
                startY.b = motionEvent.getRawY();
                dragging.b = false;
                return true;
            // ACTION_UP and ACTION_CANCEL fire nothing; actions trigger only during movement.
            case 1:
            case 3:
                return true;
            case 2:
                // Raw coordinates are used, so the view moving under the finger does not distort
                // the distances.
                float dx = motionEvent.getRawX() - this.$startX.b;
                float dy = motionEvent.getRawY() - this.$startY.b;
                // A mainly vertical drag keeps the parent from stealing the gesture
                if (Math.abs(dy) > ((float) this.$touchSlop) && Math.abs(dy) > Math.abs(dx)) {
                    ViewParent parent = view.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (!this.$dragging.b) {
                    // An action needs |dy| at or above the threshold and strictly above |dx|. With
                    // threshold 50: dy -60, dx 20 opens; dy 40 does nothing yet.
                    OpenCloseAction openCloseAction = Math.abs(dy) < this.$swipeThreshold || Math.abs(dy) <= Math.abs(dx) ? null : (dy < 0.0f ? OpenCloseAction.ABRIR : OpenCloseAction.CERRAR);
                    if (openCloseAction != null) {
                        switch (openCloseAction) {
                            case ABRIR: {
                                e1.a_2 actionCallback = this.onOpen;
                                // With a null callback dragging stays false, so a later move in
                                // the other direction can still fire.
                                if (actionCallback != null) {
                                    this.$dragging.b = true;
                                    actionCallback.h();
                                }
                                return true;
                            }
                            case CERRAR: {
                                e1.a_2 actionCallback2 = this.onClose;
                                if (actionCallback2 != null) {
                                    this.$dragging.b = true;
                                    actionCallback2.h();
                                }
                                return true;
                            }
                            default:
                                throw new S0.b_2(0);
                        }
                    }
                    return true;
                }
                return true;
            default:
                return true;
        }
    }
}
