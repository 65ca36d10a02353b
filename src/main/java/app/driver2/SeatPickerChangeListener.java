package app.driver2;

import android.widget.Button;
import android.widget.NumberPicker;

import kotlin.jvm.internal.Ref;

// Marca que el chofer cambió los asientos y habilita "Guardar".
public final class SeatPickerChangeListener implements NumberPicker.OnValueChangeListener {
    public final Ref.BooleanRef edited;
    public final Button saveButton;

    public SeatPickerChangeListener(Ref.BooleanRef edited, Button saveButton) {
        this.edited = edited;
        this.saveButton = saveButton;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Once edited, the value the server sends back no longer overwrites the picker.
        this.edited.element = true;
        this.saveButton.setEnabled(true);
    }
}
