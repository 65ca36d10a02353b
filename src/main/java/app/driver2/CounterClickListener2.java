package app.driver2;

import android.view.View;
import android.widget.TextView;

import com.melsalix.chofer.MainActivity;

public final class CounterClickListener2 implements View.OnClickListener {
    public final f1.m_2 counter;
    public final int step;
    public final int min;
    public final int max;
    public final TextView label;

    public CounterClickListener2(f1.m_2 counter, int step, int min, int max, TextView label) {
        this.counter = counter;
        this.step = step;
        this.min = min;
        this.max = max;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        f1.m_2 holder = this.counter;
        int i = this.step;
        int i2 = this.min;
        int i3 = this.max;
        TextView textView = this.label;
        boolean foreground = MainActivity.inForeground;
        // The new value comes from holder.b plus step together with min and max. The label always
        // shows the stored value after the update.
        holder.b = v.B_2.j(holder.b + i, i2, i3);
        textView.setText(String.valueOf(holder.b));
    }
}
