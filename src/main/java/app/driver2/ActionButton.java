/*
 * Wraps a host view and an anchor button, and builds a new 52 dp button whose background and text
 * colour switch on the danger flag z; its clicks go to a ClickDispatcher created with code 8 and
 * this wrapper.
 */
package app.driver2;

import android.view.View;
import android.widget.Button;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.R;

public final class ActionButton {
    public final View view;
    public final Button anchor;
    public final Button button;

    public ActionButton(MainActivity mainActivity, int i, View view, Button button, boolean z) {
        this.view = view;
        this.anchor = button;
        Button button2 = new Button(mainActivity);
        button2.setAllCaps(false);
        button2.setTextSize(15.0f);
        boolean z2 = MainActivity.inForeground;
        // Both setters are called because TextView and View each keep their own minimum height.
        button2.setMinHeight(RideHelpers.dpToPx(mainActivity, 52));
        button2.setMinimumHeight(RideHelpers.dpToPx(mainActivity, 52));
        // When z is true the danger drawable and a fixed colour are used; otherwise the secondary
        // drawable and the caller's colour i.
        button2.setBackgroundResource(z ? R.drawable.boton_peligro : R.drawable.boton_secundario);
        button2.setTextColor(z ? -25958 : i);
        button2.setOnClickListener(new ClickDispatcher(8, this));
        this.button = button2;
    }
}
