/*
 * Draws a run of text as a pill-shaped badge inside a span. getSize reserves the horizontal space
 * and draw paints a rounded rectangle with the text centred in it, both from the same width
 * formula scaled by scale.
 */
package app.driver2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import kotlin.jvm.internal.Intrinsics;

public final class BadgeSpan extends ReplacementSpan {
    public final float scale;

    public BadgeSpan(float scale) {
        this.scale = scale;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(charSequence, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        float fMeasureText = paint.measureText(charSequence, i, i2);
        // The badge is the text width plus 12*scale of padding, but never narrower than 24*scale.
        // With scale 2 and text 10 px wide that is max(34, 48) = 48.
        float fMax = Math.max(fMeasureText + (12 * this.scale), 24 * this.scale);
        float f2 = (i3 + i5) / 2.0f;
        int color = paint.getColor();
        paint.setColor(-15294);
        // The badge is 24*scale tall and centred on the midpoint of top and bottom, and its corner
        // radius of 12*scale makes both ends fully round.
        canvas.drawRoundRect(f, f2 - (12 * this.scale), f + fMax, f2 + (12 * this.scale), 12 * this.scale, 12 * this.scale, paint);
        paint.setColor(-15324866);
        canvas.drawText(charSequence, i, i2, f + ((fMax - fMeasureText) / 2.0f), i4, paint);
        // The paint is shared with the rest of the line, so its original colour is put back.
        paint.setColor(color);
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(charSequence, "text");
        // Adds 6*scale of spacing to the badge width, so the example above reserves 48 + 12 = 60.
        return (int) (6 * this.scale + Math.max(paint.measureText(charSequence, i, i2) + (12 * this.scale), 24 * this.scale));
    }
}
