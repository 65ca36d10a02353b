/*
 * Wraps a Button and an int so that calling it as a Kotlin no-argument function clicks the button
 * in code and returns the unit value.
 */
package app.driver2;

import android.widget.Button;

import com.melsalix.chofer.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ButtonClickAction implements Function0 {
    @Override
    public final Object invoke() {
        int i = this.index;
        Button view = this.button;
        // Every branch calls performClick on the stored button. Any index, including values other
        // than 0 to 2, gives the same click.
        switch (i) {
            case 0:
                boolean z = MainActivity.inForeground;
                view.performClick();
                break;
            case 1:
                boolean z2 = MainActivity.inForeground;
                view.performClick();
                break;
            case 2:
                boolean z3 = MainActivity.inForeground;
                view.performClick();
                break;
            default:
                boolean z4 = MainActivity.inForeground;
                view.performClick();
                break;
        }
        // Function0 has to return an object, so the unit value is returned after the click.
        return Unit.INSTANCE;
    }

    public ButtonClickAction(Button button, int i) {
        this.index = i;
        this.button = button;
    }

    public final Button button;
    public final int index;
}
