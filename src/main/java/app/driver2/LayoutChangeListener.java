/*
 * On each layout change of the observed view, posts a LayoutFitRunnable to that view, so the work
 * runs after the current callback returns rather than inside it. Index 0 builds the runnable with
 * the (view, activity) constructor, and any other index uses the (activity, view) constructor, so
 * the two cases reach different overloads.
 */
package app.driver2;

import android.view.View;

import com.melsalix.chofer.MainActivity;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int index;
    public final MainActivity activity;

    public LayoutChangeListener(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int i9 = this.index;
        MainActivity mainActivity = this.activity;
        switch (i9) {
            case 0:
                boolean z = MainActivity.running;
                view.post(new LayoutFitRunnable(view, mainActivity));
                break;
            default:
                boolean z2 = MainActivity.running;
                view.post(new LayoutFitRunnable(mainActivity, view));
                break;
        }
    }
}
