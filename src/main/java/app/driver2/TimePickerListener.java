/*
 * Time-set handler that turns the picked time into minutes since midnight and hands that to the
 * callback. It then refreshes the shift controls from the captured views and counters.
 */
package app.driver2;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class TimePickerListener implements TimePickerDialog.OnTimeSetListener {

    public final Function1 callback;
    public final Button startButton;
    public final Ref.IntRef startField;
    public final Button endButton;
    public final Ref.IntRef endField;
    public final Switch toggle;
    public final Activity activity;
    public final TextView startLabel;
    public final TextView endLabel;

    public TimePickerListener(Function1 callback, Button startButton, Ref.IntRef startField, Button endButton,
            Ref.IntRef endField, Switch toggle, Activity activity, TextView startLabel,
            TextView endLabel) {
        this.callback = callback;
        this.startButton = startButton;
        this.startField = startField;
        this.endButton = endButton;
        this.endField = endField;
        this.toggle = toggle;
        this.activity = activity;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hour, int minute) {
        // For example, 14:30 becomes 14 * 60 + 30 = 870; the result ranges from 0 to 1439.
        callback.invoke(Integer.valueOf((hour * 60) + minute));
        // Runs after the callback, so the views are redrawn from whatever the callback changed;
        // the argument order differs from the constructor's.
        RideHelpers.refreshShiftViews(startField, activity, startButton, endButton, endField, toggle,
                startLabel, endLabel);
    }
}
