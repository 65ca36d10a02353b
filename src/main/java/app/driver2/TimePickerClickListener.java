/*
 * Click handler that opens a 12-hour TimePickerDialog preset from an IntRef holding minutes since
 * midnight. The two constructors fix the mode and take their arguments in different orders. When a
 * time is picked, it goes to a TimePickerListener that also gets an IntFieldSetter bound to the
 * clicked model, both buttons, the switch, the activity and both text views. Mode 1 swaps the two
 * IntRefs in that call, so endModel takes the slot that model fills in mode 0.
 */
package app.driver2;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;

/**
 * Mode 0 opens the "Desde" time picker and mode 1 opens "Hasta". Both pickers start from
 * `model.element`.
 */
public final class TimePickerClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                Ref.IntRef model = this.model;
                // `model.element` is read as minutes since midnight. For example, 570 opens the picker
                // at 9:30.
                int minutes = model.element;
                // The setter is bound to model with index 1 here, and with index 0 in mode 1.
                IntFieldSetter intFieldSetter = new IntFieldSetter(model, 1);
                Button startButton = this.startButton;
                Button endButton = this.endButton;
                Ref.IntRef endModel = this.endModel;
                Switch activeSwitch = this.activeSwitch;
                Activity activity = this.activity;
                TextView fromText = this.fromText;
                TextView toText = this.toText;
                // Passing false as the last argument selects a 12-hour clock. Hour and minute come
                // from minutes / 60 and minutes % 60, so 1439 opens at 23:59.
                TimePickerDialog dialog = new TimePickerDialog(activity, new TimePickerListener(intFieldSetter, startButton, model, endButton, endModel, activeSwitch, activity, fromText, toText), minutes / 60, minutes % 60, false);
                dialog.setTitle("Desde");
                dialog.show();
                return;
            }
            default: {
                Ref.IntRef model = this.model;
                int minutes = model.element;
                IntFieldSetter intFieldSetter = new IntFieldSetter(model, 0);
                Button startButton = this.startButton;
                Ref.IntRef endModel = this.endModel;
                Button endButton = this.endButton;
                Switch activeSwitch = this.activeSwitch;
                Activity activity = this.activity;
                TextView fromText = this.fromText;
                TextView toText = this.toText;
                // endModel takes the third slot and model the fifth, the reverse of mode 0.
                TimePickerDialog dialog = new TimePickerDialog(activity, new TimePickerListener(intFieldSetter, startButton, endModel, endButton, model, activeSwitch, activity, fromText, toText), minutes / 60, minutes % 60, false);
                dialog.setTitle("Hasta");
                dialog.show();
                return;
            }
        }
    }

    /**
     * This overload always sets mode 0. In its argument order, the second Button comes before
     * endModel.
     */
    public TimePickerClickListener(Ref.IntRef model, Activity activity, Button button, Button button2, Ref.IntRef endModel, Switch activeSwitch, TextView textView, TextView textView2) {
        this.mode = 0;
        this.model = model;
        this.activity = activity;
        this.startButton = button;
        this.endButton = button2;
        this.endModel = endModel;
        this.activeSwitch = activeSwitch;
        this.fromText = textView;
        this.toText = textView2;
    }

    /**
     * This overload always sets mode 1. It differs from the first only in putting endModel before
     * the second Button, so callers choose the mode through the argument types.
     */
    public TimePickerClickListener(Ref.IntRef model, Activity activity, Button button, Ref.IntRef endModel, Button button2, Switch activeSwitch, TextView textView, TextView textView2) {
        this.model = model;
        this.activity = activity;
        this.startButton = button;
        this.endButton = button2;
        this.endModel = endModel;
        this.activeSwitch = activeSwitch;
        this.fromText = textView;
        this.toText = textView2;
        this.mode = 1;
    }

    public final Switch activeSwitch;
    public final Activity activity;
    public final Button endButton;
    public final Ref.IntRef endModel;
    public final TextView fromText;
    public final Ref.IntRef model;
    public final int mode;
    public final TextView toText;
    public final Button startButton;
}
