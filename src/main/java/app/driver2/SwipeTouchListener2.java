/*
 * Touch listener that turns a vertical swipe into at most one open or close callback per gesture:
 * swipe up calls onOpen, swipe down calls onClose. The start point and dragging flag live in Ref
 * objects supplied by the constructor's caller, so that state persists across onTouch calls. Every
 * event is consumed, since each branch returns true.
 */
package app.driver2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class SwipeTouchListener2 implements View.OnTouchListener {
    public final Function0 onClose;
    public final Function0 onOpen;
    public final Ref.BooleanRef $dragging;
    public final float $swipeThreshold;
    public final Ref.FloatRef $startX;
    public final Ref.FloatRef $startY;
    public final int $touchSlop;

    public SwipeTouchListener2(Ref.FloatRef startX, Ref.FloatRef startY, Ref.BooleanRef dragging, int touchSlop, float swipeThreshold, Function0 onOpen, Function0 onClose) {
        this.$startX = startX;
        this.$startY = startY;
        this.$dragging = dragging;
        this.$touchSlop = touchSlop;
        this.$swipeThreshold = swipeThreshold;
        this.onOpen = onOpen;
        this.onClose = onClose;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        Ref.FloatRef startX = this.$startX;
        Ref.FloatRef startY = this.$startY;
        Ref.BooleanRef dragging = this.$dragging;
        switch (actionMasked) {
            // ACTION_DOWN records the raw start point and re-arms the one-shot callback.
            case 0:
                startX.element = motionEvent.getRawX();
                startY.element = motionEvent.getRawY();
                dragging.element = false;
                return true;
            case 1:
            // ACTION_UP and ACTION_CANCEL are consumed without resetting anything; the next
            // ACTION_DOWN does that.
            case 3:
                return true;
            case 2:
                // Raw screen coordinates keep dx and dy stable even if the view itself moves
                // during the drag.
                float dx = motionEvent.getRawX() - this.$startX.element;
                float dy = motionEvent.getRawY() - this.$startY.element;
                // A mainly vertical drag keeps the parent from stealing the gesture
                if (Math.abs(dy) > ((float) this.$touchSlop) && Math.abs(dy) > Math.abs(dx)) {
                    ViewParent parent = view.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (!this.$dragging.element) {
                    // Needs |dy| at least swipeThreshold and larger than |dx|; negative dy means
                    // upward. Example with threshold 48: start y 500, now 440 and x drift 10 give
                    // dy -60, so ABRIR.
                    OpenCloseAction openCloseAction = Math.abs(dy) < this.$swipeThreshold || Math.abs(dy) <= Math.abs(dx) ? null : (dy < 0.0f ? OpenCloseAction.ABRIR : OpenCloseAction.CERRAR);
                    if (openCloseAction != null) {
                        switch (openCloseAction) {
                            case ABRIR: {
                                Function0 actionCallback = this.onOpen;
                                if (actionCallback != null) {
                                    // dragging is set before the callback so later MOVE events of
                                    // this gesture do nothing. With a null callback it stays
                                    // false, and the same gesture can still fire the other
                                    // callback.
                                    this.$dragging.element = true;
                                    actionCallback.invoke();
                                }
                                return true;
                            }
                            case CERRAR: {
                                Function0 actionCallback2 = this.onClose;
                                if (actionCallback2 != null) {
                                    this.$dragging.element = true;
                                    actionCallback2.invoke();
                                }
                                return true;
                            }
                            default:
                                throw new NoWhenBranchMatchedException();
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
