/*
 * Runs one of two preference actions on the given MainActivity, chosen by mode, and returns
 * Unit.INSTANCE as a Function0 callback. Mode 0 records that the tour was seen, clears showingTour
 * and, only if setupState reports ready, shows the next setup prompt; any other mode flips the
 * large-text flag and recreates the activity.
 */
package app.driver2;

import android.content.SharedPreferences;

import com.melsalix.chofer.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PreferenceAction implements Function0 {
    public final int mode;
    public final SharedPreferences preferences;
    public final MainActivity activity;

    public PreferenceAction(int mode, SharedPreferences preferences, MainActivity activity) {
        this.mode = mode;
        this.preferences = preferences;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                SharedPreferences preferences = this.preferences;
                MainActivity mainActivity = this.activity;
                preferences.edit().putBoolean("tour_visto", true).apply();
                mainActivity.showingTour = false;
                if (mainActivity.setupState.isReady()) {
                    mainActivity.showNextSetupPrompt();
                }
                return Unit.INSTANCE;
            }
            default: {
                // The current value is read from the "chofer" file while the new one is written
                // through preferences, so the toggle only inverts the stored flag when both refer
                // to that same file.
                SharedPreferences preferences = this.preferences;
                MainActivity mainActivity = this.activity;
                // Toggles the large-text setting and rebuilds the activity to apply it.
                preferences.edit().putBoolean("letra_grande",
                        !mainActivity.getSharedPreferences("chofer", 0).getBoolean("letra_grande", false)).apply();
                MainActivity.recreating = true;
                mainActivity.recreate();
                return Unit.INSTANCE;
            }
        }
    }
}
