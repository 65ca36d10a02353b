package app.driver2;

import android.view.View;
import android.widget.TextView;

import com.melsalix.chofer.MainActivity;

import ranges.Ranges;
import runtime.Holder;

/**
 * Adds step to the held counter, bounds the sum by activity.maxReservations and limit, and shows
 * the stored value.
 */
public final class CounterClickListener implements View.OnClickListener {
    public final Holder counter;
    public final int step;
    public final MainActivity activity;
    public final int limit;
    public final TextView label;

    public CounterClickListener(Holder counter, int step, MainActivity activity, int limit, TextView label) {
        this.counter = counter;
        this.step = step;
        this.activity = activity;
        this.limit = limit;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        Holder counter = this.counter;
        int step = this.step;
        MainActivity activity = this.activity;
        int limit = this.limit;
        TextView label = this.label;
        boolean foreground = MainActivity.inForeground;
        counter.value = Ranges.clamp(counter.value + step, activity.maxReservations, limit);
        // The label is set from counter.value after the store, so it always shows the bounded
        // value.
        label.setText(String.valueOf(counter.value));
    }
}
