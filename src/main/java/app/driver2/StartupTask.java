/*
 * Startup work chained through one Runnable. The constructor used by ProfileInstallerInitializer
 * creates kind 1, which posts kind 2 on the main thread after a delay of 5000 to 5999 ms; kind 2
 * then hands the profile write to a single background thread. Kind 0 runs separately: it
 * reconciles the push-cancellation state and pending reminders with the server. After the request
 * it checks that the stored account and token are unchanged before applying anything.
 */
package app.driver2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstaller;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 syncs the push-cancellation state with the server. kind 1 schedules kind 2 on the main
 * looper. kind 2 runs kind 3 on a background thread. Any other kind writes the app's profile
 * through ProfileInstaller.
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
                    List items = PrefsMigration.legacyKeys;
                    SharedPreferences prefs = contexto2.getSharedPreferences("chofer", 0);
                    Integer userId = PrefsMigration.parseUserId(prefs);
                    String cuenta = userId != null ? userId.toString() : null;
                    ExecutorService executor = PushCancelUtil.ioExecutor;
                    String token = contexto2.getSharedPreferences("chofer", 0).getString("token", null);
                    // Without a signed-in account or a stored token, the server is not contacted;
                    // any existing push-cancellation state is cleared instead, but only when
                    // PushCancelUtil.allIdsPresent().
                    if (cuenta != null && token != null) {
                        // A stored cancellation that belongs to a different account is cleared
                        // before the request is sent.
                        if (PushCancelUtil.allIdsPresent() && !Intrinsics.areEqual(contexto2.getSharedPreferences("cancelacion_push", 0)
                                .getString("cuenta", null), cuenta)) {
                            PushCancelUtil.clearPushCancellation(contexto2);
                        }
                        // The pair holds the HTTP status first and the parsed body second. The
                        // body is cast to JSONObject only when the status is 200.
                        Pair response = PushCancelUtil.sendCancellation(contexto2, token, null);
                        Object responseObj = response.getSecond();
                        int code = ((Number) response.getFirst()).intValue();
                        // server errors and timeouts leave the current state untouched
                        if (code < 500 && code != 429 && code != 408) {
                            SharedPreferences prefs_0 = contexto2.getSharedPreferences("chofer", 0);
                            Integer userId_0 = PrefsMigration.parseUserId(prefs_0);
                            // the account or token may have changed while the request ran
                            if (Intrinsics.areEqual(userId_0 != null ? userId_0.toString() : null, cuenta)
                                    && Intrinsics.areEqual(contexto2.getSharedPreferences("chofer", 0).getString("token", null), token)) {
                                if (code == 200) {
                                    JSONArray array = ((JSONObject) responseObj).optJSONArray("pendientes");
                                    ReminderScheduler scheduler = ReminderScheduler.INSTANCE;
                                    // Saves the server's "ahora" timestamp, falling back to the
                                    // last stored server time when the field is absent.
                                    long aHoraMillis = ((JSONObject) responseObj).optLong("ahora", ReminderScheduler.getServerTimeMillis(contexto2));
                                    ReminderScheduler.saveServerTime(contexto2, aHoraMillis);
                                    // The pending list is saved through a post to the main looper,
                                    // so it runs after this method returns.
                                    new Handler(Looper.getMainLooper()).post(new DriverPrefsSaver(contexto2, cuenta, array, aHoraMillis));
                                }
                                // For any status below 500 other than 408 and 429, such as 401 or
                                // 404, the cancellation is cleared unless the status is 200 and
                                // the body reports "activa" as true.
                                if (PushCancelUtil.allIdsPresent()) {
                                    if (code == 200 && ((JSONObject) responseObj).optBoolean("activa")) {
                                        // commit writes synchronously, so the account and the
                                        // active flag are on disk before the receiver is enabled.
                                        contexto2.getSharedPreferences("cancelacion_push", 0).edit().putString("cuenta", cuenta)
                                                .putBoolean("activa", true).commit();
                                        PushCancelUtil.requireApplicationId(contexto2);
                                        PushCancelUtil.setReceiverEnabled(contexto2, true);
                                        FirebaseMessaging instance;
                                        synchronized (FirebaseMessaging.class) {
                                            instance = FirebaseMessaging.getInstance();
                                        }
                                        Task m2v2 = instance.getToken();
                                        StateActionFunction stateActionFunctionv2 = new StateActionFunction(contexto2, cuenta, token, 0);
                                        // The push token goes to the function on the main thread.
                                        m2v2.addOnSuccessListener(fcmToken -> stateActionFunctionv2.invoke(fcmToken));
                                    } else {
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
                // Handler.createAsync exists from API 28; its messages are asynchronous, so
                // synchronization barriers on the main looper do not hold them back.
                if (version_1 >= 28) {
                    handlerI = Handler.createAsync(Looper.getMainLooper());
                } else {
                    handlerI = new Handler(Looper.getMainLooper());
                }
                // Math.max(1000, 1) is 1000, so the delay is 5000 plus a random 0 to 999 ms, that
                // is, between 5000 and 5999 ms.
                int bound = Math.max(1000, 1);
                handlerI.postDelayed(new StartupTask(obj, 2), new Random().nextInt(bound) + 5000);
                break;
            }
            case 2: {
                final Context localObj = context;
                // Core size 0, at most one thread and an unbounded queue give a single worker.
                // With a keep-alive of 0, that worker exits once the queue is empty.
                java.util.concurrent.ThreadPoolExecutor executor_1 = new java.util.concurrent.ThreadPoolExecutor(0, 1, 0, java.util.concurrent.TimeUnit.MILLISECONDS, new java.util.concurrent.LinkedBlockingQueue());
                executor_1.execute(new StartupTask(localObj, 3));
                break;
            }
            default: {
                ProfileInstaller.writeProfile(this.context);
                return;
            }
        }
    }

    /**
     * The initializer argument is not kept, and the task always starts as kind 1.
     */
    public StartupTask(ProfileInstallerInitializer initializer, Context contexto) {
        this.kind = 1;
        this.context = contexto;
    }
}
