package app.driver2;

import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Coroutine block that shows a progress value and its text. It touches views, so it must run on
 * the main thread.
 */
public final class ProgressUpdater2 extends Y0.h_2 implements e1.p_2 {
    public final ProgressBar progressBar;
    public final int progress;
    public final TextView label;
    public final String text;

    public ProgressUpdater2(ProgressBar progressBar, int i, TextView textView, String str, W0.c_2 continuation) {
        super(2, continuation);
        this.progressBar = progressBar;
        this.progress = i;
        this.label = textView;
        this.text = str;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        n1.p_2 scope = (n1.p_2) obj;
        ProgressUpdater2 updater = (ProgressUpdater2) i((W0.c_2) obj2, scope);
        S0.i_2 unit = S0.i_2.a;
        // Runs the block directly and always returns S0.i_2.a, whatever j returns.
        updater.j(unit);
        return unit;
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        return new ProgressUpdater2(this.progressBar, this.progress, this.label, this.text, continuation);
    }

    @Override
    public final Object j(Object obj) {
        h0.a_2.n(obj);
        this.progressBar.setProgress(this.progress);
        this.label.setText(this.text);
        return S0.i_2.a;
    }
}
