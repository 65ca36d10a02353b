/*
 * Switch listener that, on every change, starts a SwitchTokenSync coroutine in the activity's
 * scope with the new checked state and the switch.
 */
package app.driver2;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.melsalix.chofer.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
        // Throws if a null button is passed; the button itself is not used.
        Intrinsics.checkNotNullParameter(button, "<unused var>");
        // Each change launches its own coroutine and nothing here cancels an earlier one, so quick
        // toggles can leave several running at once.
        BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SwitchTokenSync(activity, isChecked, switchView, null));
    }
}
