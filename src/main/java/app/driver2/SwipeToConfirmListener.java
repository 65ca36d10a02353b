/*
 * Touch listener that turns a button into a swipe-to-confirm slider. A press records where the
 * finger landed. A mostly horizontal move past the touch slop starts a drag, which moves the
 * slider and keeps the parent from taking the gesture. A release confirms only after a long enough
 * drag to the right. startX, startY and dragging are Ref holders passed in, so that state lives
 * outside this listener, and startX at -1 means no press is in progress. A release without a full
 * swipe resets the slider and shows a hint toast instead of running the callback.
 */
package app.driver2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.Toast;

import com.melsalix.chofer.MainActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class SwipeToConfirmListener implements View.OnTouchListener {
    public final Button button;
    public final Ref.FloatRef startX;
    public final Ref.FloatRef startY;
    public final Ref.BooleanRef dragging;
    public final int threshold;
    public final Function0 onSwipe;
    public final MainActivity activity;
    public final float slideWidth;
    public final SlideState slideState;

    public SwipeToConfirmListener(Button b, Ref.FloatRef startX, Ref.FloatRef startY, Ref.BooleanRef dragging, int touchSlop, Function0 onConfirm, MainActivity acts, float slopeLimit, SlideState pixelsSlid) {
        this.button = b;
        this.startX = startX;
        this.startY = startY;
        this.dragging = dragging;
        this.threshold = touchSlop;
        this.onSwipe = onConfirm;
        this.activity = acts;
        this.slideWidth = slopeLimit;
        this.slideState = pixelsSlid;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        // While the button is disabled, every event returns false and is not consumed.
        if (this.button.isEnabled()) {
            int actionMasked = ev.getActionMasked();
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                this.startX.element = ev.getX();
                this.startY.element = ev.getY();
                this.dragging.element = false;
                // Consuming the press makes the view keep receiving the MOVE and UP events of the
                // gesture.
                return true;
            }
            if (actionMasked == MotionEvent.ACTION_UP) {
                // Confirmed only when dragged right over more than 60% of the button width
                boolean confirmed = this.startX.element >= 0.0F && this.dragging.element
                        && ev.getX() - this.startX.element > this.button.getWidth() * 0.6F;
                // The reset comes before any action, so an UP without a new DOWN cannot confirm: a
                // negative startX fails the check above.
                this.startX.element = -1.0F;
                this.dragging.element = false;
                // Slides the button back to offset 0 whether or not the swipe was accepted.
                MainActivity.moveSlider(this.slideWidth, this.button, this.slideState, 0.0F);
                ViewParent parent = this.button.getParent();
                if (parent != null) {
                    // Gives interception back to the parent now that the gesture is over.
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                // For example, on a 300 px wide button the finger must end more than 180 px right
                // of where it landed. A drag of exactly 180 px, or any drag to the left, gets the
                // toast.
                if (confirmed) {
                    this.onSwipe.invoke();
                    return true;
                }
                Toast.makeText(this.activity, "Desliza el bot\u00f3n hacia la derecha: as\u00ed un bache no lo marca sin querer.",
                        Toast.LENGTH_SHORT).show();
                return true;
            }
            if (actionMasked == MotionEvent.ACTION_MOVE) {
                // A drag starts only when the horizontal distance passes the slop and exceeds the
                // vertical distance, so vertical scrolling is left to the parent. With a slop of
                // 8, a move 10 px right and 4 px down starts a drag, but 10 right and 12 down does
                // not.
                if (this.startX.element >= 0.0F && !this.dragging.element && Math.abs(ev.getX() - this.startX.element) > this.threshold
                        && Math.abs(ev.getX() - this.startX.element) > Math.abs(ev.getY() - this.startY.element)) {
                    this.dragging.element = true;
                    ViewParent parent = this.button.getParent();
                    if (parent != null) {
                        // Keeps the parent from intercepting the rest of the gesture while the
                        // slider is dragged.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (this.dragging.element) {
                    // The horizontal offset from the landing point can be negative for moves to
                    // the left. It goes to MainActivity.moveSlider together with slideWidth and
                    // slideState.
                    MainActivity.moveSlider(this.slideWidth, this.button, this.slideState, ev.getX() - this.startX.element);
                }
                return true;
            }
            if (actionMasked == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture resets like a release but never confirms and never shows the
                // toast.
                this.startX.element = -1.0F;
                this.dragging.element = false;
                MainActivity.moveSlider(this.slideWidth, this.button, this.slideState, 0.0F);
                return true;
            }
        }
        return false;
    }
}
