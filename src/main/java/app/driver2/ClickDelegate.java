/*
 * Forwards a click to a stored button. In mode 0 it looks up the view with id info_conexion under
 * that button and clicks it. In any other mode it clicks the button itself, so the target view's
 * own listener does the work.
 */
package app.driver2;

import android.view.View;
import android.widget.Button;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.R;

public final class ClickDelegate implements View.OnClickListener {
    public final int mode;
    public final Button button;

    public ClickDelegate(Button button, int mode) {
        this.mode = mode;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                View button = this.button;
                boolean foreground = MainActivity.inForeground;
                // findViewById returns null when no such view is in the button's hierarchy, and
                // performClick then throws NullPointerException.
                button.findViewById(R.id.info_conexion).performClick();
                break;
            default:
                View button2 = this.button;
                boolean foreground2 = MainActivity.inForeground;
                button2.performClick();
                break;
        }
    }
}
