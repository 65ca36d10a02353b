/*
 * Turns horizontal drags on a card view into a swipe-away gesture while still passing ordinary
 * presses to the view. Gesture progress lives in the shared TouchState. Its mode goes from REPOSO
 * or DUDA on press, to ARRASTRE or VERTICAL once movement passes the slop, and to SALIENDO when a
 * release commits the swipe. Each event is dispatched on its masked action code: down, move, up,
 * cancel and second pointer down. Every call returns true, so the view receives touches only
 * through the explicit v.onTouchEvent forwarding.
 */
package app.driver2;

import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeTouchListener implements View.OnTouchListener {
    public final Function1 onSwipe;
    public final View view;
    public final TouchState swipeState;
    public final Function0 touchHelper;
    public final float threshold;

    public SwipeTouchListener(TouchState st, Function0 touchHelper, float threshold, View view, Function1 onSwipe) {
        this.swipeState = st;
        this.touchHelper = touchHelper;
        this.threshold = threshold;
        this.view = view;
        this.onSwipe = onSwipe;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        Object decision;

        // Press: unless a SALIENDO exit is still running, records the start point, the swipe
        // distance and the target; a running exit is left untouched.
        if (action == 0) {
            boolean leaving = this.swipeState.mode == GestureState.SALIENDO;
            if (!leaving) RideHelpers.animateIn(this.view, false);
            float downX = event.getRawX(), downY = event.getRawY();
            Object target = this.touchHelper.invoke();
            int width = v.getWidth();
            // distance the card has to travel before it is swiped away
            float limit = width <= 0 ? 0.0f : Math.min(Math.max(width * 0.4f, this.threshold * 96.0f), width * 0.8f);

            if (this.swipeState.mode != GestureState.SALIENDO) {
                this.swipeState.startX = downX;
                this.swipeState.startY = downY;
                // Example: width 1000 and threshold 2 give max(400, 192) = 400, under the 800 cap.
                // Width 100 gives 80, because the 0.8 cap wins over 192.
                this.swipeState.bestDistance = limit;
                this.swipeState.target = target;
                // Swiping is possible only with a target that differs from the pending one and a
                // positive distance; anything else starts in REPOSO.
                this.swipeState.mode = (target != null && !target.equals(this.swipeState.pending) && !(limit <= 0.0f)) ? GestureState.DUDA : GestureState.REPOSO;
            }
            // The press is forwarded in every case so the view still gets it for its own handling.
            v.onTouchEvent(event);
        } else if (action == 2) {
            float curX = event.getRawX(), curY = event.getRawY();
            Object currentTarget = this.touchHelper.invoke();
            float diffX = curX - this.swipeState.startX;
            float diffY = curY - this.swipeState.startY;
            decision = NoSwipe.INSTANCE;
            // Ordinal 1 is the branch that classifies the first real movement and ordinal 2 the
            // branch that continues a drag; other modes produce no decision.
            int sMode = this.swipeState.mode.ordinal();

            if (sMode == 1) {
                // If the item under the finger changed since the press, the gesture is dropped.
                if (!Intrinsics.areEqual(currentTarget, this.swipeState.target)) {
                    this.swipeState.reset();
                } else {
                    float sl = this.swipeState.slop;
                    float absX = Math.abs(diffX);
                    float absY = Math.abs(diffY);
                    // With slop 10, a move of 30 across and 15 down is horizontal, since 30 >=
                    // 22.5. A move of 20 and 20 is vertical, since 20 < 30.
                    Orientation dir = (absX > sl && absX >= absY * 1.5f) ? Orientation.HORIZONTAL : (absY > sl && absX < absY * 1.5f) ? Orientation.VERTICAL : Orientation.NINGUNA;
                    int dirVal = dir.ordinal();
                    if (dirVal == 1) {
                        this.swipeState.mode = GestureState.ARRASTRE;
                        decision = new DragState(diffX, true);
                    } else if (dirVal == 2) {
                        this.swipeState.mode = GestureState.VERTICAL;
                    }
                }
            } else if (sMode == 2) {
                if (!Intrinsics.areEqual(currentTarget, this.swipeState.target)) {
                    this.swipeState.reset();
                    decision = SwipeCancelled.INSTANCE;
                } else {
                    decision = new DragState(diffX, false);
                }
            }

            if (decision instanceof DragState) {
                DragState ds = (DragState) decision;
                float dx = ds.dragDx;
                // On the first drag frame the parent stops intercepting, and a cancel copy of the
                // event goes to the card view so any press it was tracking ends.
                if (ds.started) {
                    ViewParent p = v.getParent();
                    if (p != null) p.requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    this.view.onTouchEvent(cancel);
                    cancel.recycle();
                }
                v.setTranslationX(dx);
                int w = v.getWidth();
                // Fades with distance: dragging half the width gives 1 - 0.5 * 0.5 = 0.75, and a
                // full width or more bottoms out at 0.5.
                v.setAlpha(w <= 0 ? 1.0f : 1.0f - 0.5f * Math.min(1.0f, Math.abs(dx) / w));
            } else if (decision.equals(SwipeCancelled.INSTANCE)) {
                RideHelpers.animateIn(this.view, true);
            } else {
                if (this.swipeState.mode != GestureState.SALIENDO) v.onTouchEvent(event);
            }
        } else if (action == 1) {
            boolean isDragging = this.swipeState.mode == GestureState.ARRASTRE;
            float finalX = event.getRawX();
            Object lastTarget = this.touchHelper.invoke();
            decision = NoSwipe.INSTANCE;
            GestureState mode = this.swipeState.mode;
            if (mode == GestureState.ARRASTRE) {
                float tX = finalX - this.swipeState.startX;
                // A release commits only when the target is unchanged and the drag covered
                // bestDistance. With 400 needed, -450 exits as IZQUIERDA, while 300 is cancelled.
                if (lastTarget == null || !lastTarget.equals(this.swipeState.target) || Math.abs(tX) < this.swipeState.bestDistance) {
                    this.swipeState.reset();
                    decision = SwipeCancelled.INSTANCE;
                } else {
                    this.swipeState.mode = GestureState.SALIENDO;
                    Direction d = tX < 0 ? Direction.IZQUIERDA : Direction.DERECHA;
                    decision = new ExitEvent(d);
                }
            } else if (mode != GestureState.SALIENDO) {
                this.swipeState.reset();
            }

            if (decision instanceof ExitEvent) {
                Direction side = ((ExitEvent) decision).side;
                boolean hasDuration = true;
                try {
                    // A failed read of the setting keeps the animated path.
                    float speed = Settings.Global.getFloat(this.view.getContext().getContentResolver(), "animator_duration_scale", 1.0f);
                    if (!(speed != 0.0f)) hasDuration = false;
                } catch (Exception ignored) {
                }

                // with animations turned off the swipe is applied at once
                if (!hasDuration) {
                    RideHelpers.applyPendingSelection(this.swipeState, this.view, this.touchHelper, this.onSwipe);
                } else {
                    // Slides the card one view width (at least 1 pixel) along the side's sign and
                    // fades it over 160 ms. HideViewListener gets the same state and callbacks as
                    // the instant path.
                    float outX = Math.max(this.view.getWidth(), 1) * side.sign;
                    this.view.animate().translationX(outX).alpha(0.0f).setDuration(160L).setListener(new HideViewListener(this.swipeState, this.view, this.touchHelper, this.onSwipe)).start();
                }
            } else if (decision.equals(SwipeCancelled.INSTANCE)) {
                RideHelpers.animateIn(this.view, true);
            } else if (!isDragging && this.swipeState.mode != GestureState.SALIENDO) {
                v.onTouchEvent(event);
            }
        } else if (action == 3) {
            GestureState mode = this.swipeState.mode;
            if (mode != GestureState.SALIENDO) {
                boolean wasDragging = mode == GestureState.ARRASTRE;
                this.swipeState.finish();
                if (wasDragging) {
                    RideHelpers.animateIn(this.view, true);
                } else {
                    v.onTouchEvent(event);
                }
            }
        } else if (action == 5) {
            GestureState mode = this.swipeState.mode;
            if (mode == GestureState.ARRASTRE) {
                this.swipeState.finish();
                RideHelpers.animateIn(this.view, true);
            } else if (mode != GestureState.SALIENDO) {
                this.swipeState.finish();
            }
        }
        return true;
    }
}
