package app.driver2;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.melsalix.chofer.MainActivity;

public final class ToggleListener2 implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;
    public final Switch switchView;

    public ToggleListener2(MainActivity mainActivity, Switch switchView) {
        this.activity = mainActivity;
        this.switchView = switchView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        MainActivity activity = this.activity;
        Switch switchView = this.switchView;
        boolean inForeground = MainActivity.inForeground;
        f1.h_2.e(button, "<unused var>");
        n1.s_2.k(activity.scope, new SwitchTokenSync(activity, isChecked, switchView, null));
    }
}
