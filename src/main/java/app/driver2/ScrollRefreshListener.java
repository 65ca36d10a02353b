/*
 * On every scroll change, runs whichever Function0 is currently stored in the shared ObjectRef.
 * Because the element is read at each event, the callback can be swapped after registration
 * without registering the listener again. A null or non-Function0 element throws when a scroll
 * occurs.
 */
package app.driver2;

import android.view.ViewTreeObserver;

import com.melsalix.chofer.MainActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class ScrollRefreshListener implements ViewTreeObserver.OnScrollChangedListener {
    public final Ref.ObjectRef holder;

    public ScrollRefreshListener(Ref.ObjectRef holder) {
        this.holder = holder;
    }

    @Override
    public final void onScrollChanged() {
        Ref.ObjectRef holder = this.holder;
        boolean inForeground = MainActivity.inForeground;
        ((Function0) holder.element).invoke();
    }
}
