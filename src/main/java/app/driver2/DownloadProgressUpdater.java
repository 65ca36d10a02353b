package app.driver2;

import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Sets one fixed progress value on the bar and label. i builds a fresh copy bound to a
 * continuation, and d runs that copy at once.
 */
public final class DownloadProgressUpdater extends Y0.h_2 implements e1.p_2 {
    public final ProgressBar progressBar;
    public final int progress;
    public final TextView label;

    public DownloadProgressUpdater(ProgressBar progressBar, int i, TextView textView, W0.c_2 continuation) {
        super(2, continuation);
        this.progressBar = progressBar;
        this.progress = i;
        this.label = textView;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        DownloadProgressUpdater continuation = (DownloadProgressUpdater) i((W0.c_2) obj2, (n1.p_2) obj);
        S0.i_2 unit = S0.i_2.a;
        continuation.j(unit);
        return unit;
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        return new DownloadProgressUpdater(progressBar, progress, label, continuation);
    }

    @Override
    public final Object j(Object obj) {
        h0.a_2.n(obj);
        int i = progress;
        progressBar.setProgress(i);
        // The label shows the same value as the bar, so 42 gives "Descargando… 42%".
        label.setText("Descargando… " + i + "%");
        return S0.i_2.a;
    }
}
