/*
 * Layout listener that acts only when the laid-out view's height changes. It then posts a
 * DeferredRunner for the TripStatusCard on the scroll view: kind 0 passes 0, and any other kind
 * passes 2.
 */
package app.driver2;

public final class LayoutScrollListener implements android.view.View.OnLayoutChangeListener {
    public final int kind;

    public final android.widget.ScrollView scrollView;
    public final TripStatusCard target;

    public LayoutScrollListener(android.widget.ScrollView scrollView, TripStatusCard tripStatusCard, int i) {
        this.kind = i;
        this.scrollView = scrollView;
        this.target = tripStatusCard;
    }

    @Override
    public final void onLayoutChange(android.view.View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (kind) {
            case 0:
                // i2 and i4 are the new top and bottom, i6 and i8 the old ones; a view that only
                // moves, or only changes width, is ignored.
                if (i4 - i2 != i8 - i6) {
                    this.scrollView.post(new DeferredRunner(this.target, 0));
                    break;
                }
                break;
            default:
                if (i4 - i2 != i8 - i6) {
                    this.scrollView.post(new DeferredRunner(this.target, 2));
                    break;
                }
                break;
        }
    }
}
