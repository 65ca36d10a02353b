/*
 * NumberPicker listener that marks the shared flag as changed and enables the button on any value
 * change. The old and new values are ignored, and nothing here clears the flag or disables the
 * button.
 */
package app.driver2;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import kotlin.jvm.internal.Ref;

public final class PickerChangeListener implements NumberPicker.OnValueChangeListener {
    public final Ref.BooleanRef state;
    public final Button button;

    public PickerChangeListener(Ref.BooleanRef state, Button button) {
        this.state = state;
        this.button = button;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int value, int value2) {
        Ref.BooleanRef changed = this.state;
        View button = this.button;
        changed.element = true;
        button.setEnabled(true);
    }
}
