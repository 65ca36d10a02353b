/*
 * Draws a round pause or shift button entirely in onDraw, from the status and highlighted fields,
 * with an icon chosen by the status ordinal. Any drawable state change, such as being pressed,
 * triggers a redraw so the pressed colour shows. setBackgroundResource removes any background
 * instead of setting one, leaving only the custom drawing.
 */
package com.melsalix.chofer;

import app.driver2.PauseAction;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.List;

public final class BotonTurno
        extends Button {

  public final float density;
  public final Paint paint;
  public final RectF bounds;
  /**
   * Starts as PAUSA. Assigning the field doesn't redraw by itself, so invalidate must follow.
   */
  public PauseAction status;
  /**
   * When true, its colour takes precedence over the AVISO colour.
   */
  public boolean highlighted;

  public BotonTurno(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    this.density = this.getResources().getDisplayMetrics().density;
    this.paint = new Paint(1);
    this.bounds = new RectF();
    this.status = PauseAction.PAUSA;
  }

  @Override
  public final void drawableStateChanged() {
    super.drawableStateChanged();
    this.invalidate();
  }

  @Override
  public final void onDraw(
          Canvas canvas) {
    float radius;
    float density;
    int pauseColor;

    float cx = getWidth() / 2.0F;
    float cy = getHeight() / 2.0F;
    float minRadius = 53 * this.density;
    // The smaller of 53dp and half the shorter side minus 10dp: 200x160px at density 2 gives
    // min(106, 60) = 60.
    radius = Math.min(cx, cy) - 10 * this.density;
    radius = Math.min(minRadius, radius);

    density = this.density;
    pauseColor = this.getContext().getColor(2131034141);

    if (this.highlighted) {
      pauseColor = -12400236;
    } else if (this.status == PauseAction.AVISO) {
      pauseColor = this.getContext().getColor(2131034143);
    }

    Paint paint = this.paint;
    paint.setStyle(Paint.Style.FILL);

    // Keeps the accent colour's RGB bits and swaps in a fixed alpha for the halo, which reaches
    // 9dp beyond the disc.
    paint.setColor(pauseColor & 16777215 | 1073741824);
    canvas.drawCircle(cx, cy, 9 * density + radius, paint);

    paint.setColor(570425344);
    // A shadow disc shifted 2dp down, drawn before the face so the face covers all but its lower
    // edge.
    canvas.drawCircle(cx, 2 * density + cy, radius, paint);

    paint.setColor(this.isPressed() ? this.getContext().getColor(2131034138) : this.getContext().getColor(2131034139));
    canvas.drawCircle(cx, cy, radius, paint);

    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(2 * density);
    paint.setColor(this.getContext().getColor(2131034138));
    // The 2dp stroke is centred 1dp inside, so the rim stays within the radius.
    canvas.drawCircle(cx, cy, radius - density, paint);

    paint.setStrokeWidth(3 * density);
    paint.setColor(pauseColor);
    canvas.drawCircle(cx, cy, radius - 9 * density, paint);

    paint.setStyle(Paint.Style.FILL);

    // The variable is reused from here on as the icon colour.
    pauseColor = this.getContext().getColor(2131034146);

    List<Number> offsets;

    // Icon by status: pause bars, play triangle or warning mark.
    switch (this.status.ordinal()) {
    case 1:
      Path arrow = new Path();
      // A right-pointing triangle 22dp wide and 28dp tall around the centre.
      arrow.moveTo(cx - 8 * density, cy - 14 * density);

      arrow.lineTo(cx + 14 * density, cy);
      arrow.lineTo(cx - 8 * density, cy + 14 * density);
      arrow.close();

      paint.setColor(pauseColor);
      canvas.drawPath(arrow, paint);
      break;
    case 2:
      paint.setColor(this.getContext().getColor(2131034143));
      // An upright bar 5dp wide from 14dp above to 5dp below the centre, with a 3dp-radius dot at
      // 11dp below.
      this.bounds.set(cx - 2.5F * density, cy - 14 * density, cx + 2.5F * density, cy + 5 * density);
      canvas.drawRoundRect(this.bounds, 2.5F * density, 2.5F * density, paint);
      canvas.drawCircle(cx, cy + 11 * density, 3 * density, paint);
      break;
    case 0:
      // Two 6dp bars at -9dp and +3dp span -9dp to +9dp, centred on the button.
      offsets = CollectionsKt.listOf(new Number[] {-9.0F, 3.0F
      });

      for (Number offset : offsets) {
        float barX = cx + (offset.floatValue() * density);

        this.bounds.set(barX, cy - 13 * density, (offset.floatValue() + 6) * density + cx, cy + 13 * density);
        paint.setColor(pauseColor);
        canvas.drawRoundRect(this.bounds, 2 * density, 2 * density, paint);

        // Narrows the shared bounds to a 2.6dp strip on each bar's left side and overlays it in a
        // fixed colour.
        this.bounds.right = this.bounds.left + 2.6F * density;
        paint.setColor(1811939327);
        canvas.drawRect(this.bounds, paint);
      }
      break;
    default:
      throw new NoWhenBranchMatchedException();
    }
  }

  @Override
  public void setBackgroundResource(int i) {
    // The resource id is ignored; any existing background is removed.
    if (this.getBackground() != null) {
      this.setBackground(null);
    }
  }
}
