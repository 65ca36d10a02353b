/*
 * Wraps a no-argument Kotlin callback as an Android click listener. The constructor stores the
 * callback and an integer action code, and each click on the attached view runs the callback once
 * on the thread that delivers the click.
 */
package app.driver2;

import android.view.View;

import com.melsalix.chofer.MainActivity;

import kotlin.jvm.functions.Function0;

/**
 * Every case ends in one handler.invoke() call, so any action value, including ones outside 0–12,
 * has the same effect.
 */
public final class ActionClickListener3 implements View.OnClickListener {
    public final int action;
    /**
     * Callback run on each click. A null handler makes onClick throw NullPointerException on the
     * first click. Its return value is discarded.
     */
    public final Function0 handler;

    /**
     * The arguments come handler first, then action, which is the reverse of the field order.
     */
    public ActionClickListener3(Function0 handler, int action) {
        this.action = action;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        // The branches differ only in how they reach the handler. Cases 6 to 10 copy it into a
        // local first, and cases 7 to 10 also read MainActivity.inForeground before the call.
        switch (this.action) {
            case 0:
                this.handler.invoke();
                return;
            case 1:
                this.handler.invoke();
                return;
            case 2:
                this.handler.invoke();
                return;
            case 3:
                this.handler.invoke();
                return;
            case 4:
                this.handler.invoke();
                return;
            case 5:
                this.handler.invoke();
                return;
            case 6: {
                Function0 handler = this.handler;
                handler.invoke();
                return;
            }
            case 7: {
                Function0 handler = this.handler;
                boolean foreground = MainActivity.inForeground;
                handler.invoke();
                return;
            }
            case 8: {
                Function0 handler = this.handler;
                boolean foreground = MainActivity.inForeground;
                handler.invoke();
                return;
            }
            case 9: {
                Function0 handler = this.handler;
                boolean foreground = MainActivity.inForeground;
                handler.invoke();
                return;
            }
            case 10: {
                Function0 handler = this.handler;
                boolean foreground = MainActivity.inForeground;
                handler.invoke();
                return;
            }
            case 11:
                this.handler.invoke();
                return;
            case 12:
                this.handler.invoke();
                return;
            default:
                this.handler.invoke();
                return;
        }
    }
}
