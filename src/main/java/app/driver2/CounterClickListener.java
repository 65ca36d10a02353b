/*
 * Click listener that moves a shared integer counter by a fixed step, clamps it to the range from
 * the activity's maxReservations to limit, and shows the result in a TextView. Listeners built
 * with the same IntRef share one counter, so several buttons can act on one value.
 */
package app.driver2;

import android.view.View;
import android.widget.TextView;

import com.melsalix.chofer.MainActivity;

import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;

public final class CounterClickListener implements View.OnClickListener {
    public final Ref.IntRef counter;
    public final int step;
    public final MainActivity activity;
    public final int limit;
    public final TextView label;

    public CounterClickListener(Ref.IntRef counter, int step, MainActivity activity, int limit, TextView label) {
        this.counter = counter;
        this.step = step;
        this.activity = activity;
        this.limit = limit;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        Ref.IntRef counter = this.counter;
        int step = this.step;
        MainActivity activity = this.activity;
        int limit = this.limit;
        TextView label = this.label;
        boolean foreground = MainActivity.inForeground;
        // maxReservations is read on each click, so changes to it apply at once. coerceIn throws
        // IllegalArgumentException if it exceeds limit. Example: with bounds 1 and 4 and counter
        // 4, a step of +1 gives 5, which is clamped to 4.
        counter.element = RangesKt.coerceIn(counter.element + step, activity.maxReservations, limit);
        // The label is set from counter.element after the store, so it always shows the bounded
        // value.
        label.setText(String.valueOf(counter.element));
    }
}
