package app.driver2;

import android.view.ViewTreeObserver;

import com.melsalix.chofer.MainActivity;
import functions.ActionCallback;
import internal.OfferHolder;

/**
 * On every scroll change, runs the action held in the holder.
 */
public final class ScrollRefreshListener implements ViewTreeObserver.OnScrollChangedListener {
    public final OfferHolder holder;

    public ScrollRefreshListener(OfferHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onScrollChanged() {
        OfferHolder holder = this.holder;
        boolean inForeground = MainActivity.inForeground;
        ((ActionCallback) holder.value).invoke();
    }
}
