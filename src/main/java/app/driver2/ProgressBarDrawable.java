/*
 * Wraps another drawable and, while progress is zero or more, paints a sliding bar along its
 * bottom edge. The wrapped drawable is drawn first and receives the bounds, state, alpha, filter
 * and padding calls, so the wrapper looks and lays out like it. The bar is clipped to a rounded
 * rectangle over the same bounds, and a negative progress hides it.
 */
package app.driver2;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ProgressBarDrawable extends Drawable {
    public final Drawable drawable;
    public final float barHeight;
    public final float cornerRadius;
    public final Paint fillPaint;
    public final Paint barPaint;
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();
    public float progress = -1f;
    public ValueAnimator animator;

    public ProgressBarDrawable(Drawable drawable, float density) {
        this.drawable = drawable;
        this.barHeight = 4f * density;
        this.cornerRadius = 14f * density;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(0x26FFD98A);
        this.fillPaint = p;
        Paint b = new Paint(Paint.ANTI_ALIAS_FLAG);
        b.setColor(0xFFFFD98A);
        this.barPaint = b;
    }

    @Override public void draw(Canvas c) {
        drawable.setBounds(getBounds());
        drawable.draw(c);
        if (progress < 0f) return;
        Rect r = getBounds();
        bounds.set(r);
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        c.save();
        c.clipPath(clipPath);
        // A faint track in the bar colour at low alpha spans the full width under the sliding bar.
        c.drawRect(r.left, r.bottom - barHeight, r.right, r.bottom, fillPaint);
        float bw = r.width() * 0.35f;
        // Moves the bar from fully left of the bounds to just past the right edge: with width 200,
        // bw is 70, so progress 0 gives tx = left - 70, 0.5 gives left + 66.5, and 1 gives left +
        // 203.
        float tx = r.left + (-1f + 3.9f * progress) * bw;
        c.drawRect(tx, r.bottom - barHeight, tx + bw, r.bottom, barPaint);
        c.restore();
    }

    @Override public void setAlpha(int a) { drawable.setAlpha(a); }
    @Override public void setColorFilter(ColorFilter cf) { drawable.setColorFilter(cf); }
    @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
    @Override public boolean getPadding(Rect outRect) { return drawable.getPadding(outRect); }
    @Override public boolean isStateful() { return drawable.isStateful(); }
    @Override public boolean onStateChange(int[] state) { return drawable.setState(state); }
    @Override public void onBoundsChange(Rect b) { drawable.setBounds(b); }
}
