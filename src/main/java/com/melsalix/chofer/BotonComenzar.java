/*
 * Draws a round start button whose look depends on a WaitTier mode fixed at construction, plus an
 * optional looping pulse. onSizeChanged derives the button radius, the ripple spread and the
 * gradient shaders, which onDraw and drawRipple later scale or rotate, so drawing relies on a size
 * pass having run first. Window focus, aggregated visibility and detachment all go through
 * setAnimating, which creates or cancels one repeating ValueAnimator. onDraw draws motion only
 * while pulseAnimator is non-null. Touches that begin outside a fixed square around the centre are
 * refused.
 */
package com.melsalix.chofer;

import app.driver2.AnimatorUpdateHandler;
import app.driver2.RideHelpers;
import app.driver2.WaitTier;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import kotlin.ranges.RangesKt;

public final class BotonComenzar
        extends Button {

  public static final int IDLE_STATE = 0;

  /**
   * Set to RideHelpers.defaultState in the constructor; it chooses the drawing branch in onDraw
   * and the animator duration in setAnimating.
   */
  public final WaitTier mode;
  /**
   * Outer radius of the button disc in pixels, set in onSizeChanged to the smaller of 44dp and
   * half the shorter side minus 2dp.
   */
  public float radius;
  /**
   * Distance from the button edge to 3dp inside the view edge, clamped at 0; drawRipple grows its
   * rings through this distance.
   */
  public float rippleSpread;
  public final Paint fillPaint = new Paint(1);
  public final Paint arcPaint;
  public final Paint glowPaint = new Paint(1);
  public final Paint shadowPaint = new Paint(1);
  /**
   * Shared by the glow scale and the arc rotation; each use resets it with setScale or setRotate
   * before applying it, so one use never carries into the other.
   */
  public final Matrix shaderMatrix;
  public final float density;
  /**
   * Cycle position that onDraw reads; setAnimating resets it to 0 when the pulse stops.
   */
  public float animationProgress;
  /**
   * radius plus rippleSpread, the radius the glow gradient is built with; drawRipple divides by it
   * so the gradient follows the ripple, e.g. base 64px and ripple 54px gives scale 0.84.
   */
  public float baseRadius;
  /**
   * NaN at construction and again whenever the pulse stops.
   */
  public float lastProgress;
  public ValueAnimator pulseAnimator;

  public BotonComenzar(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    // Flag 1 is Paint.ANTI_ALIAS_FLAG; the arc paint strokes because it draws a ring, not a disc.
    Paint paint = new Paint(1);
    paint.setStyle(Paint.Style.STROKE);
    this.arcPaint = paint;
    this.shaderMatrix = new Matrix();
    this.density = this.getResources().getDisplayMetrics().density;
    this.lastProgress = Float.NaN;
    this.mode = RideHelpers.defaultState;
    this.setContentDescription("Iniciar turno");
  }

  public final void drawButtonBase(Canvas canvas, float cx, float cy) {
    Paint paint = this.fillPaint;

    paint.setStyle(Paint.Style.FILL);

    // The focus colour shows only for non-touch focus, such as keyboard navigation.
    boolean hasFocus = this.isFocused() && !this.isInTouchMode();

    paint.setColor(hasFocus ? -14131539 : -1595094);
    canvas.drawCircle(cx, cy, this.radius, paint);

    paint.setColor(this.isPressed() ? -1201629 : -15294);
    // The inner disc is inset 2dp, so the outer colour remains as a 2dp rim.
    canvas.drawCircle(cx, cy, this.radius - (2.0f * this.density), paint);
  }

  public final void drawRipple(Canvas canvas, float t, float strength, boolean solid) {
    // Envelope times strength; below about one alpha step out of 255 nothing is drawn.
    float alpha = RideHelpers.fadeEnvelope(t) * strength;

    if (alpha <= 0.004f)
      return;

    // Ease-out cubic growth from the button edge towards the view edge.
    float radius = this.radius + (this.rippleSpread * (1.0f - (1.0f - RangesKt.coerceIn(t, 0.0f, 1.0f)) * (1.0f - RangesKt.coerceIn(t, 0.0f, 1.0f)) * (1.0f - RangesKt.coerceIn(t, 0.0f, 1.0f))));

    // Solid ripples scale the radial glow shader to the current radius; the others draw a 3dp
    // stroked ring. Both draw at the origin, so the caller must already have translated to the
    // centre.
    if (solid) {
      float scale = radius / this.baseRadius;
      this.shaderMatrix.setScale(scale, scale);
      this.glowPaint.getShader().setLocalMatrix(this.shaderMatrix);
      this.glowPaint.setAlpha((int) (255.0f * alpha));
      canvas.drawCircle(0.0f, 0.0f, radius, this.glowPaint);
    } else {
      Paint paint = this.fillPaint;
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(this.density * 3.0f);
      paint.setColor(Color.argb((int) (255.0f * alpha), 241, 165, 24));
      canvas.drawCircle(0.0f, 0.0f, radius, paint);
      // Restores FILL because the rest of onDraw expects fillPaint in FILL style.
      paint.setStyle(Paint.Style.FILL);
    }
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  public final void onDetachedFromWindow() {
    // Stops the animator before detaching so it doesn't keep driving a view that is off screen.
    this.setAnimating(false);
    super.onDetachedFromWindow();
  }

  @Override
  public final void onDraw(Canvas canvas) {
    float cx;
    float cy;
    float frameNorm;
    float tripleProgress;
    int progress;

    cx = getWidth() * 0.5f;
    cy = getHeight() * 0.5f;
    // 1 while an animator is running, 0 otherwise; every animated part below checks it.
    progress = this.pulseAnimator != null ? 1 : 0;

    WaitTier mode = this.mode;
    float d = this.density;
    Paint paint = this.fillPaint;

    if (mode == WaitTier.HOY) {
      if (progress != 0) {
        // Maps any value into [0,1), negatives included: -0.25 % 1 is -0.25, plus 1 is 0.75, and
        // 0.75 % 1 stays 0.75.
        float value = animationProgress % 1 + 1;
        frameNorm = value % 1;
        // Takes the larger of two pulses, one over the whole cycle and one over 0.26 to 0.85.
        tripleProgress = Math.max(RideHelpers.pulseBetween(frameNorm, 0.0f, 1.0f), RideHelpers.pulseBetween(frameNorm, 0.26f, 0.85f));
      } else {
        tripleProgress = 0.0f;
      }

      paint.setStyle(Paint.Style.FILL);
      // At rest the halo has alpha 40 and sits 3dp beyond the disc; at full pulse it has alpha 170
      // and reaches 8dp.
      paint.setColor(Color.argb((int) ((tripleProgress * 130.0f) + 40.0f), 241, 165, 24));
      canvas.drawCircle(cx, cy, ((tripleProgress * 5.0f) + 3.0f) * d + this.radius, paint);

      this.drawButtonBase(canvas, cx, cy);

      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(((tripleProgress * 2.0f) + 2.0f) * d);
      paint.setColor(Color.argb((int) ((165.0f * tripleProgress) + 90.0f), 255, 248, 222));

      // The inner ring sits 9dp inside the edge; its width runs from 2 to 4dp and its alpha from
      // 90 to 255 with the pulse.
      canvas.drawCircle(cx, cy, this.radius - 9.0f * d, paint);
      paint.setStyle(Paint.Style.FILL);
      super.onDraw(canvas);
    } else {
      // The other modes draw around the origin after this translate; the matching restore comes
      // just before super.onDraw.
      canvas.save();
      canvas.translate(cx, cy);

      // Outer ripple behind the button, depending on the mode.
      switch (mode.ordinal()) {
      // Cases follow the mode ordinal: ordinal 1 draws one solid glow at strength 0.75, ordinal 2
      // draws two stroked rings (the second at 0.7), and a negative ring phase skips that ring.
      case 1:
        if (progress != 0) {
          float t = RideHelpers.cyclePhase(this.animationProgress);
          this.drawRipple(canvas, t, 0.75f, true);
        }
        break;
      case 2:
        if (progress != 0) {
          for (int i = 0; i < 2; ++i) {
            float t = RideHelpers.ringPhase(this.animationProgress, i);

            if (t >= 0.0f) {
              this.drawRipple(canvas, t, i == 0 ? 1.0f : 0.7f, false);
            }
          }
        }
      }

      canvas.save();
      // Only the shadow is shifted 2dp down; restoring right after keeps the rest centred.
      canvas.translate(0.0f, 2.0f * d);

      // Its extent, radius plus 7dp, matches the radius the shadow gradient was built with in
      // onSizeChanged.
      canvas.drawCircle(0.0f, 0.0f, this.radius + 7.0f * d, this.shadowPaint);
      canvas.restore();
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(Color.argb(60, 241, 165, 24));
      canvas.drawCircle(0.0f, 0.0f, 3 * d + this.radius, paint);

      this.drawButtonBase(canvas, 0.0f, 0.0f);

      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(2.0f * d);
      paint.setColor(Color.argb(150, 255, 248, 222));
      canvas.drawCircle(0.0f, 0.0f, this.radius - 9.0f * d, paint);
      paint.setStyle(Paint.Style.FILL);

      // Inner rings grow outward from 9dp inside the edge by up to 7dp with the same ease-out,
      // with alpha up to 235 times the envelope strength.
      if (mode == WaitTier.RINGS && progress != 0) {
        for (int i = 0; i < 2; ++i) {
          float t = RideHelpers.ringPhase(this.animationProgress, i);
          if (!(t < 0.0f)) {
            float strength = RideHelpers.fadeEnvelope(t) * (i == 0 ? 1.0f : 0.7f);

            if (!(strength <= 0.004f)) {
              paint.setStyle(Paint.Style.STROKE);
              paint.setStrokeWidth(2.0f * d);
              paint.setColor(Color.argb((int) (235.0f * strength), 255, 252, 240));

              float radius = (this.radius - 9.0f * d) + (7.0f * d * (1.0f - (1.0f - RangesKt.coerceIn(t, 0.0f, 1.0f)) * (1.0f - RangesKt.coerceIn(t, 0.0f, 1.0f)) * (1.0f - RangesKt.coerceIn(t, 0.0f, 1.0f))));

              canvas.drawCircle(0.0f, 0.0f, radius, paint);
              paint.setStyle(Paint.Style.FILL);
            }
          }
        }
      }

      if (mode == WaitTier.SWEEP && progress != 0) {
        // The sweep runs during the first 34% of each cycle.
        float t = RideHelpers.cyclePhase(this.animationProgress) / 0.34f;
        float x;
        if (t >= 1.0f) {
          x = 0.0f;
        } else {
          // sin squared fades the arc in and out: t 0.25 gives 0.5, t 0.5 gives 1.
          float wave = (float) Math.sin(t * Math.PI);
          x = wave * wave;
        }
        if (x > 0.004f) {
          // Rotates the sweep gradient by the eased sweep progress times 360 degrees, shifted by
          // fixed offsets.
          float angle = RideHelpers.ease(RideHelpers.cyclePhase(this.animationProgress) / 0.34f) * 360.0f - 90.0f - 309.6f;
          this.shaderMatrix.setRotate(angle);
          this.arcPaint.getShader().setLocalMatrix(this.shaderMatrix);
          this.arcPaint.setStrokeWidth(4.0f * d);
          this.arcPaint.setAlpha((int) (255.0f * x));
          canvas.drawCircle(0.0f, 0.0f, this.radius - 9.0f * d, this.arcPaint);
        }
      }
      canvas.restore();
      // Called after the restore so the button text is drawn without the translation, on top of
      // the graphics.
      super.onDraw(canvas);
    }
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldW, int oldH) {
    super.onSizeChanged(w, h, oldW, oldH);

    // Example: 300x200px at density 2 gives size 100, radius min(88, 96) = 88, spread 100 - 6 - 88
    // = 6 and baseRadius 94.
    float size = Math.min(w, h) * 0.5f;
    float base = Math.min(44.0f * this.density, size - 2.0f * this.density);
    this.radius = base;
    float padding = size - 3.0f * this.density - base;
    this.rippleSpread = padding < 0.0f ? 0.0f : padding;
    this.baseRadius = this.radius + this.rippleSpread;
    float radius = this.baseRadius;
    // RadialGradient rejects a radius that is not positive, so tiny views are clamped to 1.
    if (radius < 1.0f) {
      radius = 1.0f;
    }
    int[] colors = {-940776, -940776, 15836440};
    float[] stops = {0.0f, 0.8f, 1.0f};
    this.glowPaint.setShader(new RadialGradient(0.0f, 0.0f, radius, colors, stops, Shader.TileMode.CLAMP));
    float shadowExtent = this.radius + 7.0f * this.density;
    float shadowRadius = shadowExtent;
    if (shadowRadius < 1.0f) {
      shadowRadius = 1.0f;
    }
    int[] shadowColors = {1426063360, 1426063360, 0};
    // The shadow stays solid out to 3dp inside the disc edge, then fades to nothing 7dp past it.
    float[] shadowStops = {0.0f, (this.radius - 3.0f * this.density) / shadowExtent, 1.0f};
    this.shadowPaint.setShader(new RadialGradient(0.0f, 0.0f, shadowRadius, shadowColors, shadowStops, Shader.TileMode.CLAMP));
    int[] arcColors = {16777215, 16777215, -1, 16777215};
    float[] arcStops = {0.0f, 0.7f, 0.86f, 1.0f};
    this.arcPaint.setShader(new SweepGradient(0.0f, 0.0f, arcColors, arcStops));
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // Only touches starting inside the 106dp square around the centre are taken.
    if (event.getActionMasked() == 0) {
      // Action 0 is ACTION_DOWN. Refusing the down event means the button gets no later events
      // from that gesture.
      float radius = 106.0f * this.density * 0.5f;

      float distX = Math.abs(event.getX() - getWidth() * 0.5f);
      float distY = Math.abs(event.getY() - getHeight() * 0.5f);

      if (distX > radius || distY > radius) {
        return false;
      }
    }
    return super.onTouchEvent(event);
  }

  @Override
  public final void onVisibilityAggregated(boolean isVisible) {
    super.onVisibilityAggregated(isVisible);
    boolean hasFocus = false;
    // Animates only when the view is visible and its window has focus; onWindowFocusChanged
    // applies the same rule from the other side.
    if (isVisible && this.hasWindowFocus()) {
      hasFocus = true;
    }
    this.setAnimating(hasFocus);
  }

  @Override
  public final void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    boolean shouldAnimate = false;
    if (hasFocus && this.isShown()) {
      shouldAnimate = true;
    }
    this.setAnimating(shouldAnimate);
  }

  // Runs the pulse only when requested and system animations are enabled; otherwise resets it.
  public final void setAnimating(
          boolean isAnimating) {
    if (isAnimating) {
      Context context = this.getContext();

      // With the system animator scale at zero, control falls through to the stop branch below.
      if (RideHelpers.isPositive(RideHelpers.animatorScale(context))) {
        // At most one animator exists; repeated requests while it runs do nothing.
        if (this.pulseAnimator == null) {
          ValueAnimator animator;
          animator = ValueAnimator.ofFloat(0.0f, 1.0f);
          animator.setDuration(this.mode.durationMs);
          // -1 is ValueAnimator.INFINITE.
          animator.setRepeatCount(-1);
          animator.setInterpolator(new LinearInterpolator());
          animator.addUpdateListener(new AnimatorUpdateHandler(0, this));
          animator.start();
          this.pulseAnimator = animator;
        }
        return;
      }
    }

    // The stop path clears the progress and invalidates, so the next onDraw shows the still frame.
    if (this.pulseAnimator != null) {
      this.pulseAnimator.cancel();
    }

    this.pulseAnimator = null;

    this.animationProgress = 0.0f;
    this.lastProgress = Float.NaN;
    this.invalidate();
  }
}
