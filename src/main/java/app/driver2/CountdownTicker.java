/*
 * Drives a once-per-second countdown for a ride offer. Each run reads the offer's monotonic
 * deadline, shows the whole seconds left, and shrinks a progress bar to the remaining share of the
 * quiet window. It then reposts itself on the anchor view until the deadline passes or the anchor
 * leaves the window. Times come from SystemClock.elapsedRealtime, so roundMonoDeadline must be on
 * that clock.
 */
package app.driver2;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.melsalix.chofer.MainActivity;
import kotlin.ranges.RangesKt;

public final class CountdownTicker implements Runnable {
    public final RideOffer countdownState;
    public final View badge;
    public final TextView label;
    public final View bar;
    public final MainActivity activity;
    public final boolean animated;
    public final View anchor;

    public CountdownTicker(RideOffer state, View badge, TextView label, View bar, MainActivity activity, boolean animated, View anchor) {
        this.countdownState = state;
        this.badge = badge;
        this.label = label;
        this.bar = bar;
        this.activity = activity;
        this.animated = animated;
        this.anchor = anchor;
    }

    @Override
    public final void run() {
        long now = SystemClock.elapsedRealtime();
        RideOffer state = this.countdownState;
        // Rounds the remaining milliseconds up: 2500 ms gives (2499/1000)+1 = 3 and 1000 ms gives
        // 1, while an unset or passed deadline gives 0.
        int secs = (state.roundMonoDeadline <= 0 || state.roundMonoDeadline - now <= 0) ? 0 : (int) ((((state.roundMonoDeadline - now) - 1) / 1000) + 1);
        this.badge.setVisibility(0);
        this.label.setVisibility(0);
        if (this.label.getHeight() > this.label.getMinHeight()) {
            this.label.setMinHeight(this.label.getHeight());
        }
        // Only the last five seconds, 1 to 5, use the urgent colors.
        boolean urgent = 1 <= secs && secs < 6;
        this.bar.setBackgroundColor(urgent ? -1092784 : -675071);
        this.label.setTextColor(this.activity.getColor(urgent ? 2131034143 : 2131034144));
        if (secs <= 0) {
            this.bar.animate().cancel();
            this.bar.setScaleX(0.0f);
            this.label.setText("Ya la ven más choferes");
            return;
        }
        long windowMs = state.roundQuietMs;
        float frac = 0.0f;
        if (windowMs > 0) {
            long oneSecondRemains = 1000;
            // When animated, the target is where the bar should be one second from now, matching
            // the 1000 ms animation that follows.
            long remainingAfterTick = Math.max(0L, (state.roundMonoDeadline - now) - (this.animated ? oneSecondRemains : 0L));
            frac = RangesKt.coerceIn(((float) remainingAfterTick) / ((float) windowMs), 0.0f, 1.0f);
        }
        if (this.animated) {
            this.bar.animate().scaleX(frac).setDuration(1000L).setInterpolator(new LinearInterpolator()).start();
        } else {
            this.bar.setScaleX(frac);
        }
        this.label.setText("Más choferes la verán en " + secs + " s");
        // Delay to the next whole-second boundary: 2500 ms left gives 2499 % 1000 + 1 = 500 ms, so
        // the next run shows 2 s. The delay is clamped to 50–1000 ms.
        long nextMs = (((state.roundMonoDeadline - now) - 1) % 1000) + 1;
        this.anchor.postDelayed(() -> {
            // Only while the anchor is attached; otherwise the chain ends here.
            if (this.anchor.isAttachedToWindow()) {
                run();
            }
        }, RangesKt.coerceIn(nextMs, 50L, 1000L));
    }
}
