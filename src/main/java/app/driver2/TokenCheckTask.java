/*
 * Deferred action for a punta that runs only while the session token it was created for is still
 * the stored one. It parses the "token" preference as an integer and compares it with the captured
 * token. If they match, mode 2 cancels the punta through MainActivity, and any other mode updates
 * it with a flag and the settings level. It always returns Unit.
 */
package app.driver2;

import android.content.SharedPreferences;

import com.melsalix.chofer.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TokenCheckTask implements Function0 {
    public final SharedPreferences prefs;
    public final int token;
    public final int mode;
    public final MainActivity activity;
    public final Punta punta;
    public final PuntaSettings settings;

    public TokenCheckTask(SharedPreferences prefs, int token, int mode, MainActivity activity, Punta punta, PuntaSettings settings) {
        this.prefs = prefs;
        this.token = token;
        this.mode = mode;
        this.activity = activity;
        this.punta = punta;
        this.settings = settings;
    }

    @Override
    public final Object invoke() {
        SharedPreferences prefs = this.prefs;
        int token = this.token;
        int mode = this.mode;
        MainActivity activity = this.activity;
        Punta punta = this.punta;
        PuntaSettings settings = this.settings;
        // Only act if the stored token still matches the one this task was created for.
        Integer current = DriverHelpers.toIntOrNull(prefs.getString("token", null));
        if (current != null && current.intValue() == token) {
            // Mode 2 cancels. Mode 0 passes true to updatePunta, and any other mode, for example
            // 1, passes false.
            if (mode == 2) {
                MainActivity.cancelPunta(activity, punta);
            } else {
                // settings.level is read when the task runs, not when it is created.
                activity.updatePunta(punta, mode == 0, settings.level);
            }
        }
        return Unit.INSTANCE;
    }
}
