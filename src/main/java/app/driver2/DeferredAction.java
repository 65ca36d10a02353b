package app.driver2;

import android.content.Context;
import android.view.ViewTreeObserver;

import com.melsalix.chofer.MainActivity;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Runs one of three actions chosen by kind. The fields are untyped and cast per branch, so
 * constructor arguments must match the kind used.
 */
public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object target;
    public final Object listenerA;
    public final Object listenerB;
    public final Object host;

    public DeferredAction(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.target = obj;
        this.listenerA = obj2;
        this.listenerB = obj3;
        this.host = obj4;
    }

    public DeferredAction(int i, Object obj, Object obj2) {
        this(obj, obj2, null, null, i);
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ViewTreeObserver viewTreeObserver = (ViewTreeObserver) this.target;
                ScrollRefreshListener scrollRefreshListener = (ScrollRefreshListener) this.listenerA;
                FocusChangeListener focusChangeListener = (FocusChangeListener) this.listenerB;
                MainActivity activity = (MainActivity) this.host;
                boolean z = MainActivity.inForeground;
                // removeOn...Listener throws IllegalStateException on a dead observer, so removal
                // is skipped in that case.
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnScrollChangedListener(scrollRefreshListener);
                    viewTreeObserver.removeOnWindowFocusChangeListener(focusChangeListener);
                }
                // chatState is cleared whether or not the observer was still alive.
                activity.chatState = null;
                break;
            case 11:
                // The route view's ready callback may come from the page's thread; "listo" runs
                // on the activity's UI thread.
                Function0 listo = (Function0) this.listenerA;
                ((MainActivity) this.target).runOnUiThread(() -> listo.invoke());
                break;
            // Any kind other than 0 and 11 lands here.
            default:
                Context context = (Context) this.target;
                String title = (String) this.listenerA;
                List options = (List) this.listenerB;
                Function1 callback = (Function1) this.host;
                UiHelpers uiHelpers = UiHelpers.INSTANCE;
                UiHelpers.showPickerDialog(context, title, options, new DispatchFunction(16, callback));
                break;
        }
        return Unit.INSTANCE;
    }
}
