/*
 * Switch listener for a block of views. Each change is written into a shared BooleanRef, then
 * RideHelpers.refreshShiftViews runs with both option refs, both buttons, the switch and both text
 * views. The refs are mutable boxes, so any code holding the same BooleanRef sees the new value.
 */
package app.driver2;

import android.app.Activity;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;


/** Guarda el estado del interruptor y refresca las vistas del bloque. */
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Ref.BooleanRef settings;
    public final Button primaryButton;
    public final Ref.IntRef primaryOption;
    public final Button secondaryButton;
    public final Ref.IntRef secondaryOption;
    public final Switch toggle;
    public final Activity activity;
    public final TextView statusView;
    public final TextView detailView;

    public ToggleListener(Ref.BooleanRef settings, Button primaryButton, Ref.IntRef primaryOption, Button secondaryButton, Ref.IntRef secondaryOption, Switch toggle, Activity activity, TextView statusView, TextView detailView) {
        this.settings = settings;
        this.primaryButton = primaryButton;
        this.primaryOption = primaryOption;
        this.secondaryButton = secondaryButton;
        this.secondaryOption = secondaryOption;
        this.toggle = toggle;
        this.activity = activity;
        this.statusView = statusView;
        this.detailView = detailView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // The value is stored before the refresh call. Changes made in code through setChecked
        // also pass through here.
        this.settings.element = checked;
        RideHelpers.refreshShiftViews(this.primaryOption, this.activity, this.primaryButton, this.secondaryButton, this.secondaryOption, this.toggle, this.statusView, this.detailView);
    }
}
