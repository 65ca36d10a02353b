/*
 * Splash illustration view: onDraw paints vector shapes in a 360 by 350 design space, and six
 * child ImageViews sit on top at design rectangles. onMeasure picks one uniform scale plus
 * offsets, and both onDraw and onLayout map design units through them. Public progress fields from
 * 0 to 1 select how much of each shape is drawn; at their default of 1 the full picture shows. The
 * static helpers fade views in and turn a time into such a progress.
 */
package app.driver2;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.ranges.RangesKt;

public final class SplashView extends ViewGroup {

    public final Object pathPoints;

    /**
     * Must be declared above the icon fields: Java runs field initializers in order and each
     * addIcon call adds to this list, so moving it lower would leave it null.
     */
    public final ArrayList<ImageBounds> iconHolders = new ArrayList<>(6);

    /* icon placements in design units: x, y, width, height */
    public final ImageView iconLeft =
            addIcon(R.drawable.splash_farmacia, 26, 268, 76, 84);
    public final ImageView iconMidLeft =
            addIcon(R.drawable.splash_taller, 6, 168, 112, 62);
    public final ImageView iconMidRight =
            addIcon(R.drawable.splash_caja_mano, 242, 168, 112, 62);
    public final ImageView iconRight =
            addIcon(R.drawable.splash_nota, 246, 266, 92, 86);
    public final ImageView iconTop =
            addIcon(R.drawable.splash_segmento, 119, 100, 122, 74);
    /**
     * Children are added in declaration order and drawn in that order, so iconCenter, added last,
     * covers any icon it overlaps.
     */
    public final ImageView iconCenter =
            addIcon(R.drawable.splash_hamburguesa, 100, 204, 160, 160);

    public final Paint bgPaint;
    public final Paint strokePaint;
    public final Paint dashPaint;
    public final Paint pinGreen;
    public final Paint pinRed;
    public final Paint pinStroke;
    public final Paint glowPaint;
    public final Paint shadowPaint;

    public final Path outlinePath = new Path();
    public final Path curvePath = new Path();
    public final ArrayList<Pair<PathMeasure, Float>> segments;
    public final PathMeasure segmentMeasure;
    public final Path scratch = new Path();

    /* 0..1 progress for each animated part */
    public float pathP = 1f, iconsP = 1f, dashesP = 1f, ringP = 1f, pinsP = 1f;
    public float scale = 1f, offsetX, offsetY;
    public ValueAnimator animator;

    public SplashView(MainActivity activity, List<float[]> pathPoints) {
        super(activity);
        // Each array is a flat x,y list for one closed polygon; it needs at least one pair and an
        // even length, or indexing poly[i + 1] goes out of range.
        this.pathPoints = pathPoints;

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(Color.rgb(25, 27, 34));

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFFF5B800);
        strokePaint.setStrokeWidth(1.68f);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(0xFFF5B800);
        dashPaint.setStrokeWidth(4.8f);
        dashPaint.setStrokeCap(Paint.Cap.ROUND);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{1.2f, 10.8f}, 0f));

        pinGreen = new Paint(Paint.ANTI_ALIAS_FLAG);
        pinGreen.setColor(Color.rgb(36, 138, 84));

        pinRed = new Paint(Paint.ANTI_ALIAS_FLAG);
        pinRed.setColor(Color.rgb(164, 54, 58));

        pinStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        pinStroke.setStyle(Paint.Style.STROKE);
        pinStroke.setColor(Color.rgb(182, 182, 183));
        pinStroke.setStrokeWidth(3.6f);

        glowPaint = new Paint();
        // A unit-radius gradient stretched by the matrix into a 300 by 125 ellipse centred at
        // (180, 255), which matches the oval drawn in onDraw from (-120, 130) to (480, 380); the
        // two must change together.
        Shader glow = new RadialGradient(0, 0, 1,
                new int[]{0x26F5B800, 0x14F5B800, 0x00F5B800},
                new float[]{0f, 0.55f, 1f}, Shader.TileMode.CLAMP);
        Matrix gm = new Matrix();
        gm.setScale(300, 125);
        gm.postTranslate(180, 255);
        glow.setLocalMatrix(gm);
        glowPaint.setShader(glow);

        shadowPaint = new Paint();
        // Null positions spread the two colours evenly from centre to edge; scaled to 140 by 35 at
        // (180, 335), the gradient fills the oval from (40, 300) to (320, 370).
        Shader shadow = new RadialGradient(0, 0, 1,
                new int[]{0x4DF5B800, 0x00F5B800}, null, Shader.TileMode.CLAMP);
        Matrix sm = new Matrix();
        sm.setScale(140, 35);
        sm.postTranslate(180, 335);
        shadow.setLocalMatrix(sm);
        shadowPaint.setShader(shadow);

        for (float[] poly : pathPoints) {
            outlinePath.moveTo(poly[0], poly[1]);
            for (int i = 2; i < poly.length; i += 2) outlinePath.lineTo(poly[i], poly[i + 1]);
            outlinePath.close();
        }

        curvePath.moveTo(62.8f, 42f);
        curvePath.quadTo(98.8f, 90f, 133.6f, 97.2f);
        curvePath.quadTo(168.4f, 104.4f, 163.6f, 80.4f);

        segments = new ArrayList<>(pathPoints.size());
        for (float[] poly : pathPoints) {
            Path p = new Path();
            p.moveTo(poly[0], poly[1]);
            for (int i = 2; i < poly.length; i += 2) p.lineTo(poly[i], poly[i + 1]);
            p.close();
            PathMeasure pm = new PathMeasure(p, true);
            Float length = pm.getLength();
            segments.add(new Pair<>(pm, length));
        }
        segmentMeasure = new PathMeasure(curvePath, false);
        // ViewGroup skips onDraw by default; without this only the icons would appear.
        setWillNotDraw(false);
    }

    @Override public void onDraw(Canvas c) {
        c.save();
        c.translate(offsetX, offsetY);
        c.scale(scale, scale);

        c.drawOval(-120, 130, 480, 380, glowPaint);

        if (iconsP > 0f) { /* bg-path lives under the icons */
            // Alpha scales from 0 to 178 with iconsP, so the fill fades in alongside the icons;
            // iconsP 0.5 gives 89.
            bgPaint.setAlpha((int) (178 * iconsP));
            c.drawPath(outlinePath, bgPaint);
        }
        strokePaint.setAlpha((int) (255 * 0.7f));
        if (pathP >= 1f) {
            c.drawPath(outlinePath, strokePaint);
        } else if (pathP > 0f) {
            // Each polygon is cut to the same fraction of its own perimeter, so all outlines grow
            // together: pathP 0.5 on a 400-unit outline draws its first 200 units.
            for (Pair<PathMeasure, Float> s : segments) {
                PathMeasure measure = (PathMeasure) s.getFirst();
                float length = ((Number) s.getSecond()).floatValue();
                scratch.reset();
                measure.getSegment(0, length * pathP, scratch, true);
                c.drawPath(scratch, strokePaint);
            }
        }

        if (dashesP > 0f) {
            dashPaint.setAlpha((int) (255 * 0.7f));
            if (dashesP >= 1f) c.drawPath(curvePath, dashPaint);
            else {
                scratch.reset();
                segmentMeasure.getSegment(0, segmentMeasure.getLength() * dashesP, scratch, true);
                c.drawPath(scratch, dashPaint);
            }
        }

        if (ringP > 0f) {
            // The radius grows with ringP unclamped while alpha caps at 255, so ringP 1.2 gives
            // radius 11.52 at full opacity.
            int a = (int) (255 * Math.min(1f, ringP));
            pinGreen.setAlpha(a);
            pinStroke.setAlpha(a);
            c.drawCircle(62.8f, 42f, 9.6f * ringP, pinGreen);
            c.drawCircle(62.8f, 42f, 9.6f * ringP, pinStroke);
        }
        if (pinsP > 0f) {
            int a = (int) (255 * Math.min(1f, pinsP));
            pinRed.setAlpha(a);
            pinStroke.setAlpha(a);
            c.drawRect(163.6f - 8.4f * pinsP, 80.4f - 8.4f * pinsP,
                    163.6f + 8.4f * pinsP, 80.4f + 8.4f * pinsP, pinRed);
            c.drawRect(163.6f - 8.4f * pinsP, 80.4f - 8.4f * pinsP,
                    163.6f + 8.4f * pinsP, 80.4f + 8.4f * pinsP, pinStroke);
        }

        c.drawOval(40, 300, 320, 370, shadowPaint);
        c.restore();
    }

    @Override public void onMeasure(int wSpec, int hSpec) {
        int w = MeasureSpec.getSize(wSpec);
        int h = MeasureSpec.getMode(hSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumHeight() : MeasureSpec.getSize(hSpec);
        setMeasuredDimension(w, h);
        // Example: 720 by 1400 gives scale min(2, 4) = 2, offsetX 0 and offsetY 1400 - 760 = 640;
        // the 0.01 floor keeps a zero size from collapsing the scale to zero.
        scale = Math.min(w / 360f, h / 350f);
        if (scale < 0.01f) scale = 0.01f;
        offsetX = (w - 360f * scale) / 2f;
        /* anchor the drawing to the bottom */
        offsetY = h - 380f * scale;
        for (ImageBounds iv : iconHolders) {
            // Icons get exact sizes equal to their design rectangle times scale, truncated; at
            // scale 2 iconCenter measures 320 by 320.
            iv.view.measure(MeasureSpec.makeMeasureSpec((int) (iv.bounds.width() * scale), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) (iv.bounds.height() * scale), MeasureSpec.EXACTLY));
        }
    }

    @Override public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (ImageBounds iv : iconHolders) {
            // Child coordinates are relative to this view, so the offset plus the scaled design
            // position is enough; at scale 2 with offsets 0 and 640, iconCenter lands at (200,
            // 1048).
            int x = (int) (offsetX + iv.bounds.left * scale);
            int y = (int) (offsetY + iv.bounds.top * scale);
            iv.view.layout(x, y, x + iv.view.getMeasuredWidth(), y + iv.view.getMeasuredHeight());
        }
    }

    public static float progressFraction(float now, float from, float to) {
        // Maps now into the window from..to and clamps it: now 150 in 100..300 gives 0.25,
        // anything before 100 gives 0, and anything after 300 gives 1.
        return RangesKt.coerceIn((now - from) / (to - from), 0f, 1f);
    }

    /**
     * Records the design rectangle that measure and layout use and adds the view as a child, so it
     * must not run before iconHolders exists.
     */
    public ImageView addIcon(int res, float x, float y, float w, float h) {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(res);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        iconHolders.add(new ImageBounds(iv, new RectF(x, y, x + w, y + h)));
        addView(iv);
        return iv;
    }

    public static void animateIn(DecelerateInterpolator interp,
                                 View v, long delay, long dur, float dx, float dy, int tgt) {
        // Bit 16 cancels horizontal travel, bit 32 cancels vertical travel, and bit 64 starts at
        // full scale instead of 0.86; other bits are ignored.
        if ((tgt & 16) != 0) dx = 0;
        if ((tgt & 32) != 0) dy = 0;
        float start = (tgt & 64) != 0 ? 1f : 0.86f;
        // The start state is applied at once so the view stays hidden during the delay, then
        // animates to full alpha, zero offset and scale 1.
        v.setAlpha(0f);
        v.setTranslationX(dx);
        v.setTranslationY(dy);
        v.setScaleX(start);
        v.setScaleY(start);
        v.animate().alpha(1f).translationX(0f).translationY(0f).scaleX(1f).scaleY(1f)
                .setStartDelay(delay).setDuration(dur)
                .setInterpolator(interp)
                .withLayer().start();
    }
}
