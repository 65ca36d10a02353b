package app.driver2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * kind 0 syncs the push-cancellation state with the server. kind 1 schedules kind 2 on the main
 * looper. kind 2 runs kind 3 on a background thread. Any other kind calls l.f_2.s.
 */
public final class StartupTask implements Runnable {
    public final Context context;
    public final int kind;

    public StartupTask(Context contexto, int i) {
        this.kind = i;
        this.context = contexto;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final Context contexto2 = this.context;
                try {
                    List items = PrefsMigration.ITEMS;
                    SharedPreferences prefs = contexto2.getSharedPreferences("chofer", 0);
                    Integer userId = PrefsMigration.parseUserId(prefs);
                    String cuenta = userId != null ? userId.toString() : null;
                    ExecutorService executor = PushCancelUtil.ioExecutor;
                    String token = contexto2.getSharedPreferences("chofer", 0).getString("token", null);
                    // Without both a stored account and a token, the only action is clearing the
                    // cancellation state.
                    if (cuenta != null && token != null) {
                        // State saved for a different account is cleared before asking the server.
                        if (PushCancelUtil.allIdsPresent() && !f1.h_2.a(contexto2.getSharedPreferences("cancelacion_push", 0)
                                .getString("cuenta", null), cuenta)) {
                            PushCancelUtil.clearPushCancellation(contexto2);
                        }
                        S0.c_2 response = PushCancelUtil.sendCancellation(contexto2, token, null);
                        Object responseObj = response.c;
                        int code = ((Number) response.b).intValue();
                        // server errors and timeouts leave the current state untouched
                        if (code < 500 && code != 429 && code != 408) {
                            SharedPreferences prefs_0 = contexto2.getSharedPreferences("chofer", 0);
                            Integer userId_0 = PrefsMigration.parseUserId(prefs_0);
                            // the account or token may have changed while the request ran
                            if (f1.h_2.a(userId_0 != null ? userId_0.toString() : null, cuenta)
                                    && f1.h_2.a(contexto2.getSharedPreferences("chofer", 0).getString("token", null), token)) {
                                if (code == 200) {
                                    JSONArray array = ((JSONObject) responseObj).optJSONArray("pendientes");
                                    ReminderScheduler scheduler = ReminderScheduler.INSTANCE;
                                    // If the response has no "ahora", the previously stored server
                                    // time is used.
                                    long aHoraMillis = ((JSONObject) responseObj).optLong("ahora", ReminderScheduler.getServerTimeMillis(contexto2));
                                    ReminderScheduler.saveServerTime(contexto2, aHoraMillis);
                                    // The save runs on the main thread, not on this background
                                    // thread.
                                    new Handler(Looper.getMainLooper()).post(new DriverPrefsSaver(contexto2, cuenta, array, aHoraMillis));
                                }
                                if (PushCancelUtil.allIdsPresent()) {
                                    if (code == 200 && ((JSONObject) responseObj).optBoolean("activa")) {
                                        // commit() writes synchronously, so the flag is stored
                                        // before the receiver is enabled.
                                        contexto2.getSharedPreferences("cancelacion_push", 0).edit().putString("cuenta", cuenta)
                                                .putBoolean("activa", true).commit();
                                        PushCancelUtil.requireApplicationId(contexto2);
                                        PushCancelUtil.setReceiverEnabled(contexto2, true);
                                        N0.E_2 e2v2 = FirebaseMessaging.j;
                                        FirebaseMessaging instance;
                                        synchronized (FirebaseMessaging.class) {
                                            t0.a_2.c();
                                            instance = FirebaseMessaging.getInstance(null);
                                        }
                                        r0.h_2 h2v2 = new r0.h_2();
                                        instance.e.execute(new N0.r_2(instance, h2v2, 0));
                                        r0.m_2 m2v2 = h2v2.a;
                                        StateActionFunction stateActionFunctionv2 = new StateActionFunction(contexto2, cuenta, token, 0);
                                        K.b_2 b2v2 = new K.b_2(5, stateActionFunctionv2);
                                        m2v2.b(r0.i_2.a, b2v2);
                                    } else {
                                        // A non-200 response, or one that is not active, clears
                                        // the stored state.
                                        PushCancelUtil.clearPushCancellation(contexto2);
                                    }
                                }
                            }
                        }
                    } else if (PushCancelUtil.allIdsPresent()) {
                        PushCancelUtil.clearPushCancellation(contexto2);
                    }
                } catch (Exception v0) {
                }
                break;
            }
            case 1: {
                final Context obj = context;
                final int version_1;
                version_1 = Build.VERSION.SDK_INT;
                final Handler handlerI;
                if (version_1 >= 28) {
                    handlerI = l.j_2.a(Looper.getMainLooper());
                } else {
                    handlerI = new Handler(Looper.getMainLooper());
                }
                // Math.max(1000, 1) is 1000, so the delay falls between 5000 and 5999 ms.
                int bound = Math.max(1000, 1);
                handlerI.postDelayed(new StartupTask(obj, 2), new Random().nextInt(bound) + 5000);
                break;
            }
            case 2: {
                final Context localObj = context;
                // Core size 0, one thread at most and an unbounded queue. A single worker starts
                // and ends as soon as it is idle.
                java.util.concurrent.ThreadPoolExecutor executor_1 = new java.util.concurrent.ThreadPoolExecutor(0, 1, 0, java.util.concurrent.TimeUnit.MILLISECONDS, new java.util.concurrent.LinkedBlockingQueue());
                executor_1.execute(new StartupTask(localObj, 3));
                break;
            }
            default: {
                l.f_2.s(this.context, new b.a_2(1), l.f_2.a, false);
                return;
            }
        }
    }

    /**
     * The initializer is not kept. This constructor always creates a kind 1 task.
     */
    public StartupTask(ProfileInstallerInitializer initializer, Context contexto) {
        this.kind = 1;
        this.context = contexto;
    }
}
