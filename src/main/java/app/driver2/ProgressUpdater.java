package app.driver2;

import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressUpdater implements e1.p_2 {

    public final s1.c_2 scope;

    public final ProgressBar progressBar;

    public final TextView textView;

    public ProgressUpdater(s1.c_2 scope, ProgressBar progressBar, TextView textView) {
        this.scope = scope;
        this.progressBar = progressBar;
        this.textView = textView;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        // A null first argument throws on unboxing to int. The views are handed to scope through
        // ProgressUpdater2 rather than updated here.
        int progress = (Integer) obj;
        String str = (String) obj2;
        ProgressUpdater2 progressUpdater2 = new ProgressUpdater2(this.progressBar, progress, this.textView, str, null);
        n1.s_2.k(this.scope, progressUpdater2);
        return S0.i_2.a;
    }
}
