package app.driver2;

import android.view.View;
import android.widget.TextView;

import com.melsalix.chofer.MainActivity;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;

public final class CounterClickListener2 implements View.OnClickListener {
    public final Ref.IntRef counter;
    public final int step;
    public final int min;
    public final int max;
    public final TextView label;

    public CounterClickListener2(Ref.IntRef counter, int step, int min, int max, TextView label) {
        this.counter = counter;
        this.step = step;
        this.min = min;
        this.max = max;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        Ref.IntRef holder = this.counter;
        int i = this.step;
        int i2 = this.min;
        int i3 = this.max;
        TextView textView = this.label;
        boolean foreground = MainActivity.inForeground;
        // The new value comes from holder.element plus step together with min and max. The label always
        // shows the stored value after the update.
        holder.element = RangesKt.coerceIn(holder.element + i, i2, i3);
        textView.setText(String.valueOf(holder.element));
    }
}
