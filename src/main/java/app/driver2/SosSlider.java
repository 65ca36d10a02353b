/*
 * Custom view that draws a rounded SOS track with a shield handle and a label, and turns touches
 * into a slide gesture. onMeasure lays out the label, and onSizeChanged rebuilds the SwipeGesture
 * from the current track width. onTouchEvent updates that gesture and picks a ScreenAction, which
 * applyAction turns into a new slideProgress, a redraw and, for two actions, onTrigger or
 * onCancel. performClick and the custom accessibility action call onConfirm instead.
 */
package app.driver2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.melsalix.chofer.MainActivity;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

/** Control deslizante de SOS: arrastrar el escudo casi hasta el final llama a {@code onTrigger}. */
public final class SosSlider extends View {
    public final SliderCallback onTrigger;
    public final SliderCallback onConfirm;
    public final SliderCallback onCancel;
    /**
     * Share of the track the handle has covered, from 0 to 1. onDraw places the handle with it and
     * fades the label by it.
     */
    public float slideProgress;
    public final float density;
    /**
     * A 6 dp gap between the track edge and the handle, kept at both ends of the travel.
     */
    public final float shieldOffset;
    public final float buttonSize;
    /**
     * Extra touch margin around the handle, used only for the hit test on ACTION_DOWN.
     */
    public final float padding;
    public final float cornerRadius;
    public final float strokeWidth;
    public final Paint trackPaint;
    public final Paint borderPaint;
    public final Paint focusPaint;
    public final Paint shadowPaint;
    public final TextPaint labelPaint;
    public final Drawable shieldIcon;
    public final Drawable handleIcon;
    public final String label;
    /**
     * Built in onMeasure and null until the first measure, which is why onDraw checks it.
     */
    public StaticLayout textLayout;
    /**
     * Starts with 1 for all three constructor values, then onSizeChanged replaces it once the real
     * width is known.
     */
    public SwipeGesture slideState;

    public SosSlider(MainActivity activity, SliderCallback onTrigger, SliderCallback onConfirm, SliderCallback onCancel) {
        super(activity);
        this.onTrigger = onTrigger;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        float density = this.getResources().getDisplayMetrics().density;
        this.density = density;
        this.shieldOffset = 6.0F * density;
        this.buttonSize = 48.0F * density;
        this.padding = 12.0F * density;
        this.cornerRadius = this.getResources().getDimension(2131099673);
        float stroke = 2.0F * density;
        this.strokeWidth = stroke;
        Paint paint = new Paint(1);
        paint.setColor(this.getContext().getColor(2131034139));
        this.trackPaint = paint;
        paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(this.getContext().getColor(2131034143));
        this.borderPaint = paint;
        paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3.0F * this.density);
        paint.setColor(this.getContext().getColor(2131034137));
        this.focusPaint = paint;
        paint = new Paint(1);
        paint.setColor(this.getContext().getColor(2131034141));
        paint.setAlpha(110);
        this.shadowPaint = paint;
        TextPaint textPaint = new TextPaint(1);
        textPaint.setColor(this.getContext().getColor(2131034146));
        textPaint.setTextSize(TypedValue.applyDimension(2, 16.0F, this.getResources().getDisplayMetrics()));
        textPaint.setFakeBoldText(true);
        this.labelPaint = textPaint;
        Drawable shield = this.getContext().getDrawable(2131165246);
        // Both icons are mutated so that state changed here, such as the handle tint, does not
        // reach other drawables loaded from the same resources.
        shield = shield.mutate();
        this.shieldIcon = shield;
        Drawable handle = this.getContext().getDrawable(2131165258);
        handle = handle.mutate();
        handle.setTint(this.getContext().getColor(2131034134));
        this.handleIcon = handle;
        this.label = "Desliza para activar SOS";
        this.slideState = new SwipeGesture(1.0F, 1.0F, 1.0F);
        // Focusable so keyboard and accessibility users can reach it. Focus switches the border to
        // focusPaint in onDraw.
        this.setClickable(true);
        this.setFocusable(true);
        this.setContentDescription("SOS. Desliza el escudo hacia la derecha, hasta el final, para pedir ayuda.");
    }

    public final String getTexto() {
        return this.label;
    }

    /**
     * Travel of the handle's left edge: the view width minus 60 dp, which is 6 dp of offset on
     * each side plus the 48 dp button. At density 2 and 360 px this gives 240 px, and at progress
     * 1 the handle spans 252 to 348 px, 12 px short of the right edge. The floor of 1 keeps the
     * divisor used in the drag calculation positive.
     */
    public final float trackWidth() {
        float width = (float) this.getWidth() - this.density * 60.0F;
        if (width < 1.0F) {
            return 1.0F;
        }

        return width;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float half = 2.0F;
        float stroke = this.strokeWidth;
        // Inset by half the stroke width so the border stroke, which is centred on the path, is
        // not clipped at the view edges.
        RectF track = new RectF(stroke / half, stroke / half, (float) this.getWidth() - stroke / half, (float) this.getHeight() - stroke / half);
        canvas.drawRoundRect(track, this.cornerRadius, this.cornerRadius, this.trackPaint);
        float handleX = this.trackWidth() * this.slideProgress + this.shieldOffset;
        float size = this.buttonSize;
        float handleY = ((float) this.getHeight() - size) / half;
        // The highlight runs from the track's left edge to 6 dp past the handle. It is drawn
        // before the border so the border stays on top.
        if (this.slideProgress > 0.0F) {
            canvas.drawRoundRect(new RectF(track.left, track.top, handleX + size + this.shieldOffset, track.bottom), this.cornerRadius, this.cornerRadius, this.shadowPaint);
        }

        canvas.drawRoundRect(track, this.cornerRadius, this.cornerRadius, this.isFocused() ? this.focusPaint : this.borderPaint);
        StaticLayout layout = this.textLayout;
        float density = this.density;
        if (layout != null) {
            // The label fades as the handle advances. At progress 0.25 the alpha is (int)(0.75 ×
            // 255) = 191, and at progress 1 it is 0.
            int alpha = (int) (RangesKt.coerceIn(1.0F - this.slideProgress, 0.0F, 1.0F) * 255);
            this.labelPaint.setAlpha(alpha);
            canvas.save();
            // The label starts 8 dp right of the resting handle and is centred vertically.
            // onMeasure subtracts the same 8 dp + offset + button size when sizing the layout.
            canvas.translate(8.0F * density + (this.shieldOffset + size), (this.getHeight() - layout.getHeight()) / 2.0F);
            layout.draw(canvas);
            canvas.restore();
        }

        Rect bounds = new Rect((int) handleX, (int) handleY, (int) (handleX + size), (int) (handleY + size));
        this.shieldIcon.setBounds(bounds);
        this.shieldIcon.draw(canvas);
        // The handle icon sits 12 dp inside the shield on each side, so at density 2 the 96 px
        // shield holds a 48 px icon.
        int inset = (int) (12.0F * density);
        int left = bounds.left + inset;
        int top = bounds.top + inset;
        int right = bounds.right - inset;
        int bottom = bounds.bottom - inset;
        this.handleIcon.setBounds(left, top, right, bottom);
        this.handleIcon.draw(canvas);
    }

    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Redraws so onDraw can switch between focusPaint and borderPaint.
        this.invalidate();
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Exposed as a button with the standard click action (16), which ends in performClick, and
        // a custom action matched in performAccessibilityAction. Both lead to onConfirm, not
        // onTrigger.
        info.setClassName("android.widget.Button");
        info.addAction(new AccessibilityNodeInfo.AccessibilityAction(16, "pedir ayuda (se confirma después)"));
        info.addAction(new AccessibilityNodeInfo.AccessibilityAction(2131230753, "Activar SOS"));
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        float offset = this.shieldOffset;
        float size = this.buttonSize;
        float density = this.density;
        // Label width is the view width minus the resting handle area (8 + 6 + 48 dp) and a 12 dp
        // right margin, with a floor of 1. At density 2 and 360 px: 360 − 124 − 24 = 212 px.
        int available = (int) (width - (8.0F * density + (offset + size)) - 12.0F * density);
        int layoutWidth = available < 1 ? 1 : available;
        StaticLayout layout = StaticLayout.Builder.obtain(this.label, 0, this.label.length(), this.labelPaint, layoutWidth).setAlignment(Layout.Alignment.ALIGN_CENTER).build();
        this.textLayout = layout;
        // Height is the larger of 60 dp (handle plus 6 dp above and below) and the label height
        // plus 24 dp, resolved against the parent's spec. Width takes the spec size unchanged.
        this.setMeasuredDimension(width, resolveSize((int) Math.max(2 * offset + size, 24 * density + layout.getHeight()), heightSpec));
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        float slop = (float) ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
        // The gesture is rebuilt with the new track width, the system touch slop and 72 dp.
        // Progress resets to 0 so a resized view never shows a stale handle position.
        this.slideState = new SwipeGesture(this.trackWidth(), slop, 72.0F * this.density);
        this.slideProgress = 0.0F;
        // On API 29 and later, the whole view is excluded from system gesture navigation so a
        // swipe near the screen edge stays with the slider.
        if (Build.VERSION.SDK_INT >= 29) {
            this.setSystemGestureExclusionRects(CollectionsKt.listOf(new Rect(0, 0, width, height)));
        }

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Read once per event. It is compared with downTime on a press and used to set the 3 s
        // lock after a trigger.
        long now = SystemClock.uptimeMillis();
        ScreenAction action = ScreenAction.NADA;
        switch (event.getActionMasked()) {
            case 0: {
                SwipeGesture gesture = this.slideState;
                float x = event.getX();
                float y = event.getY();
                float handleX = this.trackWidth() * this.slideProgress + this.shieldOffset;
                float handleY = ((float) this.getHeight() - this.buttonSize) / 2;
                float pad = this.padding;
                // The hit area grows by padding on every side, so at density 2 the 96 px handle
                // accepts touches across 144 px.
                boolean onHandle = x >= handleX - pad && x <= handleX + this.buttonSize + pad && y >= handleY - pad && y <= handleY + this.buttonSize + pad;
                gesture.dragStartX = x;
                gesture.dragStartY = y;
                gesture.dragDistance = 0.0F;
                gesture.moved = false;
                AlarmState state = AlarmState.REPOSO;
                // Before downTime the state stays REPOSO with moved false, so the touch does
                // nothing. After it, a press off the handle sets moved and stays REPOSO, while a
                // press on the handle enters DUDA.
                if (now >= gesture.downTime) {
                    if (!onHandle) {
                        gesture.moved = true;
                    } else {
                        state = AlarmState.DUDA;
                    }
                }

                gesture.state = state;
                // Only a press on the handle stops the parent from intercepting, so a scrolling
                // container cannot take over the drag.
                if (this.slideState.state == AlarmState.DUDA) {
                    ViewParent parent = this.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            }
            case 1: {
                SwipeGesture gesture = this.slideState;
                AlarmState previous = gesture.state;
                boolean moved = gesture.moved;
                gesture.state = AlarmState.REPOSO;
                gesture.moved = false;
                // The state is reset first, then its previous ordinal decides the action. Ordinal
                // 0 gives ENSENAR only if moved is still set, meaning an off-handle press that
                // stayed within slop. Ordinal 1, a handle press that never became a drag, also
                // gives ENSENAR. Ordinals 2 and 3 clear the distance and give VOLVER.
                switch (previous.ordinal()) {
                    case 0:
                        if (moved) {
                            action = ScreenAction.ENSENAR;
                        }
                        break;
                    case 1:
                        gesture.dragDistance = 0.0F;
                        action = ScreenAction.ENSENAR;
                        break;
                    case 2:
                    case 3:
                        gesture.dragDistance = 0.0F;
                        action = ScreenAction.VOLVER;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                break;
            }
            case 2: {
                SwipeGesture gesture = this.slideState;
                float slop = gesture.touchSlop;
                float dx = event.getX() - gesture.dragStartX;
                float dy = event.getY() - gesture.dragStartY;
                int ordinal = gesture.state.ordinal();
                check: {
                    // In any state other than ordinals 1 and 2, moving past slop on either axis
                    // clears moved, so a wandering off-handle touch is no longer a tap on release.
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
                                gesture.moved = false;
                            }
                            break check;
                        }
                    } else {
                        // Un movimiento sobre todo vertical cancela; uno horizontal empieza el arrastre.
                        if (Math.abs(dy) > slop && Math.abs(dy) >= Math.abs(dx)) {
                            gesture.finish();
                            action = ScreenAction.VOLVER;
                            break check;
                        }
                        // Only a rightward dx past slop that also exceeds |dy| starts dragging.
                        // Leftward or small moves keep the current state, and the next move is
                        // checked again.
                        if (!(dx > slop) || !(dx > Math.abs(dy))) {
                            break check;
                        }
                        gesture.state = AlarmState.ARRASTRE;
                    }

                    // dx is measured from the press point, divided by the track width and clamped
                    // to 0..1, so a 180 px move on a 240 px track gives 0.75. Drifting vertically
                    // by more than maxVertical ends the gesture with VOLVER.
                    if (!(Math.abs(dy) > gesture.maxVertical)) {
                        gesture.dragDistance = RangesKt.coerceIn(dx / gesture.trackWidth, 0.0F, 1.0F);
                        action = ScreenAction.PINTAR;
                    } else {
                        gesture.finish();
                        action = ScreenAction.VOLVER;
                    }
                }

                // Al llegar al 90 % se dispara y se bloquean nuevos gestos durante 3 s.
                if (action == ScreenAction.PINTAR && gesture.state == AlarmState.ARRASTRE && !(gesture.dragDistance < 0.9F)) {
                    // On a 240 px track this fires once dx reaches 216 px. The lock takes effect
                    // through the now >= downTime check on the next press.
                    gesture.state = AlarmState.DISPARADO;
                    gesture.dragDistance = 1.0F;
                    gesture.downTime = now + 3000L;
                    action = ScreenAction.DISPARAR;
                }
                break;
            }
            // ACTION_CANCEL and ACTION_POINTER_DOWN (a second finger) both end the gesture through
            // finish, and the action it returns is applied.
            case 3:
            case 5:
                action = this.slideState.finish();
                break;
            default:
                break;
        }

        // applyAction runs for every event, including NADA. Returning true keeps the rest of the
        // gesture coming to this view.
        this.applyAction(action);
        return true;
    }

    @Override
    public final boolean performAccessibilityAction(int action, Bundle arguments) {
        // The custom id added in onInitializeAccessibilityNodeInfo calls onConfirm. Every other
        // action goes to View's default handling.
        if (action == 2131230753) {
            this.onConfirm.call();
            return true;
        } else {
            return super.performAccessibilityAction(action, arguments);
        }
    }

    @Override
    public final boolean performClick() {
        // super.performClick keeps the standard click listener and accessibility event. onConfirm
        // runs afterwards, and true is always returned.
        super.performClick();
        this.onConfirm.call();
        return true;
    }

    /**
     * Ordinal 0 changes nothing, 1 copies the gesture's dragDistance, and 2 snaps back to 0.
     * Ordinal 3 pins progress at 1 and calls onTrigger, and 4 snaps back and calls onCancel. The
     * redraw is requested before either callback runs.
     */
    public final void applyAction(ScreenAction action) {
        int ordinal = action.ordinal();
        switch (ordinal) {
            case 0:
                return;
            case 1:
                this.slideProgress = this.slideState.dragDistance;
                this.invalidate();
                return;
            case 2:
                this.slideProgress = 0.0F;
                this.invalidate();
                return;
            case 3:
                this.slideProgress = 1.0F;
                this.invalidate();
                this.onTrigger.call();
                return;
            case 4:
                this.slideProgress = 0.0F;
                this.invalidate();
                this.onCancel.call();
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
