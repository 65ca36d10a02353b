/*
 * Runnable that makes one change to a single button, picked by an integer mode fixed at
 * construction: re-enabling it, re-enabling it at full opacity, or relabelling it as slow. Because
 * it touches a View, it has to run on the UI thread.
 */
package app.driver2;

import android.view.View;
import android.widget.Button;

import com.melsalix.chofer.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonUpdater implements Runnable {
    public final int mode;
    public final Button button;

    public ButtonUpdater(Button button, int mode) {
        this.mode = mode;
        this.button = button;
    }

    @Override
    public final void run() {
        // Modes 0 and 2 do the same thing. Any mode other than 0, 1 and 2 also sets alpha back to
        // 1, so a button dimmed elsewhere becomes fully visible again.
        switch (this.mode) {
            case 0:
                View view = this.button;
                boolean inForeground = MainActivity.inForeground;
                view.setEnabled(true);
                break;
            case 1:
                Button button = this.button;
                boolean inForeground2 = MainActivity.inForeground;
                // The label changes only while the button is still disabled and still shows the
                // sending text. If the send already finished and the button was re-enabled or
                // relabelled, this run does nothing.
                if (!button.isEnabled() && Intrinsics.areEqual(button.getText(), RideHelpers.sendingMessage(ConnectionState.ENVIANDO))) {
                    button.setText(RideHelpers.sendingMessage(ConnectionState.LENTO));
                }
                break;
            case 2:
                View view2 = this.button;
                boolean inForeground3 = MainActivity.inForeground;
                view2.setEnabled(true);
                break;
            default:
                View view3 = this.button;
                boolean inForeground4 = MainActivity.inForeground;
                view3.setEnabled(true);
                view3.setAlpha(1.0f);
                break;
        }
    }
}
