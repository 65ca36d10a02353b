package app.driver2;

import com.melsalix.chofer.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The retry offered when a street alert could not be marked (MarkAlertTask builds it with kind 2):
 * the same alert goes out again with the session's token. Without a session nothing is sent.
 */
public final class AlertCallback implements Function0<Unit> {
    public final MainActivity activity;
    public final String alertType;
    public final int kind;

    public AlertCallback(MainActivity activity, String alertType, int kind) {
        this.activity = activity;
        this.alertType = alertType;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        MainActivity activity = this.activity;
        String alertType = this.alertType;
        String token = activity.getSharedPreferences("chofer", 0).getString("token", null);
        if (token != null) {
            BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new MarkAlertTask(token, alertType, activity).run(c));
        }
        return Unit.INSTANCE;
    }
}
