/*
 * Draws a rounded rectangle filling the drawable's bounds, with a centered bold chevron glyph on
 * top. The corner radius and text size are multiplied by the scale given at construction. Both
 * anti-aliased paints are built once in the constructor and reused for every draw.
 */
package app.driver2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class ChevronDrawable extends Drawable {
    public final float scale;
    public final Paint fillPaint;
    public final Paint textPaint;

    @Override
    public void setAlpha(int i) {
    }

    @Override
    @SuppressWarnings("deprecation")
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        RectF rectF = new RectF(getBounds());
        canvas.drawRoundRect(rectF, (float) 9 * this.scale, (float) 9 * this.scale, this.fillPaint);
        float fCenterX = rectF.centerX();
        float fCenterY = rectF.centerY();
        Paint p = this.textPaint;
        // Half the sum of ascent and descent is the glyph's vertical midpoint relative to the
        // baseline, and subtracting it centers the text. For example, ascent -20 and descent 6
        // give -7, so the baseline sits 7 px below the center.
        float f = (p.descent() + p.ascent()) / (float) 2;
        canvas.drawText("›", fCenterX, fCenterY - f, p);
    }

    public ChevronDrawable(float f) {
        this.scale = f;
        Paint paint = new Paint(1);
        paint.setColor(-1);
        this.fillPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setColor(-15324608);
        // At scale 2 the text is 48 px and the corner radius used in draw is 18 px.
        paint2.setTextSize((float) 24 * this.scale);
        paint2.setTextAlign(Paint.Align.CENTER);
        paint2.setFakeBoldText(true);
        this.textPaint = paint2;
    }
}
