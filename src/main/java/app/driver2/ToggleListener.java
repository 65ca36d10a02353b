package app.driver2;

import android.app.Activity;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import runtime.Gate;
import runtime.Holder;

/** Guarda el estado del interruptor y refresca las vistas del bloque. */
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Gate settings;
    public final Button primaryButton;
    public final Holder primaryOption;
    public final Button secondaryButton;
    public final Holder secondaryOption;
    public final Switch toggle;
    public final Activity activity;
    public final TextView statusView;
    public final TextView detailView;

    public ToggleListener(Gate settings, Button primaryButton, Holder primaryOption, Button secondaryButton, Holder secondaryOption, Switch toggle, Activity activity, TextView statusView, TextView detailView) {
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
        // The new state is stored before the block's views are refreshed.
        this.settings.value = checked;
        // Receives every view of the block, so one change updates buttons, switch and both texts
        // together.
        RideHelpers.refreshShiftViews(this.primaryOption, this.activity, this.primaryButton, this.secondaryButton, this.secondaryOption, this.toggle, this.statusView, this.detailView);
    }
}
