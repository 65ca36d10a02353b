package app.driver2;

import android.widget.Switch;
import android.widget.Toast;

import com.melsalix.chofer.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Sends the new switch value (off-shift notices on or off) to the server with the saved token. If
 * there is no token or the server does not take it, the switch goes back to its old value.
 */
public final class SwitchTokenSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final boolean isChecked;
    public final Switch switchView;
    public int label;

    public SwitchTokenSync(MainActivity activity, boolean isChecked, Switch switchView, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.isChecked = isChecked;
        this.switchView = switchView;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SwitchTokenSync) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SwitchTokenSync(this.activity, this.isChecked, this.switchView, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        boolean sent = false;
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                String token = this.activity.getSharedPreferences("chofer", 0).getString("token", null);
                if (token != null) {
                    // The POST runs on the I/O dispatcher; this coroutine resumes on the main one.
                    this.label = 1;
                    try {
                        result = BuildersKt.withContext(Dispatchers.getIO(), new SendScheduledNoticeCoroutine(this.isChecked, token, null), this);
                    } catch (Exception e) {
                        result = null;
                    }
                    if (result == suspended) {
                        return suspended;
                    }
                    sent = Boolean.TRUE.equals(result);
                }
                break;
            }
            case 1: {
                // A failed request (no network, timeout) counts as not sent.
                try {
                    ResultKt.throwOnFailure(result);
                    sent = Boolean.TRUE.equals(result);
                } catch (Exception e) {
                    sent = false;
                }
                break;
            }
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        if (!sent) {
            // The listener is detached so putting the old value back sends nothing.
            this.switchView.setOnCheckedChangeListener(null);
            this.switchView.setChecked(!this.isChecked);
            this.switchView.setOnCheckedChangeListener(new ToggleListener2(this.activity, this.switchView));
            Toast.makeText(this.activity, "No se pudo cambiar (revisa la conexión)", Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
