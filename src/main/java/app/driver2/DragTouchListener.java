/*
 * Drives touches for two kinds of target, chosen by kind. Kind 0 moves a FloatingBubble. A down
 * event records the touch point and posts the bubble's layoutRunner 450 ms later. Moves reposition
 * the icon only while pendingDrag is set, and this listener never sets that flag to true. A
 * release saves the bubble's side and height fraction to prefs, or clicks the icon when there was
 * no drag. Any other kind posts ChoferTask(activity, 9) on down and keeps the parent from
 * intercepting the gesture.
 */
package app.driver2;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.melsalix.chofer.MainActivity;

import kotlin.ranges.RangesKt;

public final class DragTouchListener implements View.OnTouchListener {

    public final int kind;
    public final Object target;

    public DragTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 0:
                FloatingBubble burbuja = (FloatingBubble) this.target;
                View raiz = burbuja.root;
                Runnable retraso = burbuja.layoutRunner;
                View icono = burbuja.bubble;
                int accion = event.getActionMasked();
                // Action 0 is ACTION_DOWN. It resets the drag flags so that nothing left over from
                // a previous gesture counts. The delayed runnable then fires unless a later event
                // removes it.
                if (accion == 0) {
                    burbuja.moved = true;
                    burbuja.pendingDrag = false;
                    burbuja.dragging = false;
                    burbuja.touchX = event.getRawX();
                    burbuja.touchY = event.getRawY();
                    icono.postDelayed(retraso, 450L);
                } else if (accion != 1) {
                    // Action 2 is ACTION_MOVE.
                    if (accion == 2) {
                        // Uses the sum of the x and y distances, not the straight-line distance.
                        // At density 1, moving 5 px across and 6 px down gives 11, which is over
                        // 8, so the touch counts as a drag. The delayed runnable is removed only
                        // if pendingDrag was not already set.
                        if (Math.abs(event.getRawX() - burbuja.touchX) + Math.abs(event.getRawY() - burbuja.touchY) > burbuja.dpToPx(8)) {
                            burbuja.dragging = true;
                            if (!burbuja.pendingDrag) {
                                icono.removeCallbacks(retraso);
                            }
                        }
                        if (burbuja.pendingDrag) {
                            // Clamps x between 8 dp and the root width minus 64 dp. If that upper
                            // bound falls below 8 dp, 8 dp is used as both bounds. For example, a
                            // width of 360 at density 1 gives a range of 8 to 296.
                            icono.setX(RangesKt.coerceIn((icono.getX() + event.getRawX()) - burbuja.touchX, burbuja.dpToPx(8), raiz.getWidth() - burbuja.dpToPx(64) >= burbuja.dpToPx(8) ? raiz.getWidth() - burbuja.dpToPx(64) : burbuja.dpToPx(8)));
                            // Same clamp on y, between 70 dp and the root height minus 140 dp.
                            icono.setY(RangesKt.coerceIn((icono.getY() + event.getRawY()) - burbuja.touchY, burbuja.dpToPx(70), raiz.getHeight() - burbuja.dpToPx(140) >= burbuja.dpToPx(70) ? raiz.getHeight() - burbuja.dpToPx(140) : burbuja.dpToPx(70)));
                            // Resets the reference point, so each move adds only the change since
                            // the previous event.
                            burbuja.touchX = event.getRawX();
                            burbuja.touchY = event.getRawY();
                        }
                    } else if (accion == 3) {
                        burbuja.moved = false;
                        icono.removeCallbacks(retraso);
                        burbuja.updatePosition();
                    } else {
                        // Other actions are not consumed.
                        return false;
                    }
                } else {
                    burbuja.moved = false;
                    icono.removeCallbacks(retraso);
                    if (burbuja.pendingDrag) {
                        // Saves whether the icon's x is past half the root width, plus y as a
                        // fraction of the root height. The height is raised to 1 if it is under 1,
                        // so a root with no height yet cannot divide by zero.
                        burbuja.prefs.edit().putBoolean("derecha", icono.getX() > ((float) (raiz.getWidth() / 2))).putFloat("fraccion", icono.getY() / ((float) (raiz.getHeight() < 1 ? 1 : raiz.getHeight()))).apply();
                        burbuja.updatePosition();
                    } else if (!burbuja.dragging) {
                        icono.performClick();
                    }
                }
                return true;
            default:
                MainActivity activity = (MainActivity) this.target;
                boolean foreground = MainActivity.inForeground;
                // Action 0 is ACTION_DOWN, so the task is posted once per gesture, not on every
                // move.
                if (event.getAction() == 0) {
                    view.post(new ChoferTask(activity, 9));
                }
                ViewParent parent = view.getParent();
                if (parent != null) {
                    // Stops enclosing views such as scroll containers from taking over the rest of
                    // the gesture.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // Returns false so the view's own touch handling still runs.
                return false;
        }
    }
}
