/*
 * Button that draws an icon with an unread-count badge on top, taking sizes, badge scale and the
 * count from its FloatingBubble host; it starts hidden (GONE) and redraws from host state each
 * time onDraw runs.
 */
package app.driver2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import kotlin.jvm.internal.Intrinsics;

public final class BadgeButton extends Button {

    public final FloatingBubble host;

    public final Paint paint;

    public final Drawable icon;

    public BadgeButton(FloatingBubble host, Activity activity) {
        super(activity);
        this.host = host;
        this.paint = new Paint(1);
        Context context = host.activity;
        Drawable drawable = context.getDrawable(2131165289);
        Intrinsics.checkNotNull(drawable);
        // mutate gives this button its own drawable state, so the tint does not spread to other
        // users of the same drawable resource.
        Drawable drawableMutate = drawable.mutate();
        drawableMutate.setTint(context.getColor(2131034146));
        this.icon = drawableMutate;
        setBackgroundResource(2131165242);
        setElevation(host.dpToPx(4));
        setVisibility(8);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        int left = this.host.dpToPx(11);
        int top = this.host.dpToPx(11);
        int right = this.host.dpToPx(45);
        int bottom = this.host.dpToPx(45);
        Drawable drawable = this.icon;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
        // save and restore confine the scaling to the badge circle and count; the scale pivots on
        // the badge centre (46, 10) dp, so the badge grows or shrinks in place.
        canvas.save();
        canvas.scale(this.host.scale, this.host.scale, this.host.dpToPx(46), this.host.dpToPx(10));
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-3790808);
        canvas.drawCircle(this.host.dpToPx(46), this.host.dpToPx(10), this.host.dpToPx(10), paint);
        paint.setColor(-1);
        paint.setTextSize((float) this.host.dpToPx(12));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        // The text baseline sits 4 dp below the circle centre, so the centred count lands roughly
        // in the middle of the circle.
        canvas.drawText(String.valueOf(this.host.unreadCount), this.host.dpToPx(46), this.host.dpToPx(14), paint);
        canvas.restore();
    }
}
