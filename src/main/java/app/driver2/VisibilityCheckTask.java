/*
 * Runnable that calls updateChatReadStatus only while the LinearLayout held in the ObjectRef is
 * visible. All three kind branches do the same thing.
 */
package app.driver2;

import android.widget.LinearLayout;

import com.melsalix.chofer.MainActivity;

import kotlin.jvm.internal.Ref;

public final class VisibilityCheckTask implements Runnable {
    public final int kind;
    /**
     * The holder is read when run, not when built, so it must hold a non-null LinearLayout by then
     * or the run fails.
     */
    public final Ref.ObjectRef holder;
    public final MainActivity activity;

    public VisibilityCheckTask(Ref.ObjectRef viewBundle, MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.holder = viewBundle;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Ref.ObjectRef bundle = this.holder;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0: {
                boolean foreground = MainActivity.inForeground;
                // Visibility 0 is View.VISIBLE; a layout that is INVISIBLE or GONE causes no
                // update.
                if (((LinearLayout) bundle.element).getVisibility() == 0) {
                    mainActivity.updateChatReadStatus();
                }
                return;
            }
            case 1: {
                boolean foreground = MainActivity.inForeground;
                if (((LinearLayout) bundle.element).getVisibility() == 0) {
                    mainActivity.updateChatReadStatus();
                }
                return;
            }
            default: {
                boolean foreground = MainActivity.inForeground;
                if (((LinearLayout) bundle.element).getVisibility() == 0) {
                    mainActivity.updateChatReadStatus();
                }
                return;
            }
        }
    }
}
