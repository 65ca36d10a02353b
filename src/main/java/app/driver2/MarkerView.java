/*
 * Draws one stop marker as a custom view. The constructor resolves five Paints from colour
 * resources and picks the centre colour by StopType ordinal. onDraw asks the center callback for
 * the marker's Y on every draw, so the caller can move the marker without rebuilding the view. The
 * getters only return the constructor values.
 */
package app.driver2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

/**
 * Stop marker with optional connector lines above and below the centre. StopType ordinal 0 draws a
 * circle, 1 a diamond with a count, and 2 a square. Any other ordinal throws NoWhenBranchMatchedException here and in
 * onDraw.
 */
public final class MarkerView extends View {
    public final StopType mark;
    public final int count;
    public final boolean above;
    public final boolean below;
    public final Function0 center;
    public final float density;
    public final Paint linePaint;
    public final Paint borderPaint;
    public final Paint fillPaint;
    public final Paint centerPaint;
    public final Paint textPaint;

    public MarkerView(Context context, StopType stopType, int count, boolean above, boolean below, Function0 callback) {
        super(context);
        this.mark = stopType;
        this.count = count;
        this.above = above;
        this.below = below;
        this.center = callback;
        float density = context.getResources().getDisplayMetrics().density;
        this.density = density;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, and all five paints use it.
        Paint paint = new Paint(1);
        paint.setColor(context.getColor(2131034138));
        // The connector stroke is 2dp converted by density.
        paint.setStrokeWidth(2 * density);
        this.linePaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setColor(context.getColor(2131034138));
        this.borderPaint = paint2;
        Paint paint3 = new Paint(1);
        paint3.setColor(context.getColor(2131034151));
        this.fillPaint = paint3;
        Paint paint4 = new Paint(1);
        int ordinal = stopType.ordinal();
        int centerColor;
        if (ordinal == 0) {
            centerColor = 2131034154;
        } else if (ordinal == 1) {
            centerColor = 2131034153;
        } else if (ordinal == 2) {
            centerColor = 2131034150;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        paint4.setColor(context.getColor(centerColor));
        this.centerPaint = paint4;
        Paint paint5 = new Paint(1);
        paint5.setColor(context.getColor(2131034152));
        paint5.setTextAlign(Paint.Align.CENTER);
        paint5.setTypeface(Typeface.DEFAULT_BOLD);
        // Text is 10dp, bold and centred on x, so the x passed to drawText is the marker centre.
        paint5.setTextSize(10 * density);
        this.textPaint = paint5;
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip this view.
        setImportantForAccessibility(2);
    }

    /**
     * Builds a closed diamond whose vertices lie half away from the centre on each axis. Centre
     * (20, 16) with half 10 gives (20,6), (30,16), (20,26) and (10,16).
     */
    public static Path diamondPath(float cx, float cy, float half) {
        Path path = new Path();
        path.moveTo(cx, cy - half);
        path.lineTo(cx + half, cy);
        path.lineTo(cx, cy + half);
        path.lineTo(cx - half, cy);
        path.close();
        return path;
    }

    public final boolean getAbajo() {
        return this.below;
    }

    public final boolean getArriba() {
        return this.above;
    }

    public final Function0 getCentro() {
        return this.center;
    }

    public final StopType getMarca() {
        return this.mark;
    }

    public final int getN() {
        return this.count;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float cx = getWidth() / 2.0f;
        // The callback must return a Number, and a positive result must be a Float. A positive
        // value is the centre Y in pixels; zero or a negative value falls back to 16dp, which is
        // 32px at density 2.
        Object callbackValue = this.center.invoke();
        Float positive = ((Number) callbackValue).floatValue() > 0.0f ? (Float) callbackValue : null;
        float centerY = positive != null ? positive.floatValue() : 16 * this.density;
        // The lines run from the top edge to the centre and from the centre to the bottom edge, so
        // with both flags set they form one unbroken vertical line.
        if (this.above) {
            canvas.drawLine(cx, 0f, cx, centerY, this.linePaint);
        }
        if (this.below) {
            canvas.drawLine(cx, centerY, cx, getHeight(), this.linePaint);
        }
        int markIndex = this.mark.ordinal();
        if (markIndex == 0) {
            // The 1dp gap between the 9dp and 8dp radii shows as the border ring, and the 5.2dp
            // disc is the coloured centre.
            canvas.drawCircle(cx, centerY, 9 * this.density, this.borderPaint);
            canvas.drawCircle(cx, centerY, 8 * this.density, this.fillPaint);
            canvas.drawCircle(cx, centerY, 5.2f * this.density, this.centerPaint);
        } else if (markIndex == 1) {
            canvas.drawPath(diamondPath(cx, centerY, 11.5f * this.density), this.borderPaint);
            canvas.drawPath(diamondPath(cx, centerY, 10.5f * this.density), this.fillPaint);
            canvas.drawPath(diamondPath(cx, centerY, 8.3f * this.density), this.centerPaint);
            // The count is drawn only when positive. The baseline subtracts half of ascent plus
            // descent to centre the glyphs: ascent −10 and descent 3 put it 3.5px below centreY.
            if (this.count > 0) {
                String text = String.valueOf(this.count);
                float baseline = centerY - ((this.textPaint.ascent() + this.textPaint.descent()) / 2);
                canvas.drawText(text, cx, baseline, this.textPaint);
            }
        } else if (markIndex == 2) {
            float half = 8 * this.density;
            float left = cx - half;
            float top = centerY - half;
            float right = cx + half;
            float bottom = centerY + half;
            // The border extends one density unit, 1dp, past the 8dp half-size fill on every side.
            canvas.drawRect(left - this.density, top - this.density, right + this.density, bottom + this.density, this.borderPaint);
            canvas.drawRect(left, top, right, bottom, this.fillPaint);
            float centerHalf = 5.2f * this.density;
            canvas.drawRect(cx - centerHalf, centerY - centerHalf, cx + centerHalf, centerY + centerHalf, this.centerPaint);
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }
}
