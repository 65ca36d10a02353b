package app.driver2;

import android.view.ViewTreeObserver;

/**
 * A window-focus listener of a panel dialog's layout; the dialog's dismiss removes it.
 */
public interface FocusListener extends ViewTreeObserver.OnWindowFocusChangeListener {
}
