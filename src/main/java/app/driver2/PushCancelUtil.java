package app.driver2;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONObject;

public abstract class PushCancelUtil {

    /**
     * A single thread, so submitted tasks run one at a time in order.
     */
    public static final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();

    /**
     * commit writes synchronously, so isPushCancelled reads false as soon as this returns. The
     * receiver is disabled after the prefs are written.
     */
    public static void clearPushCancellation(Context context) {
        context.getSharedPreferences("cancelacion_push", 0).edit()
                .remove("cuenta")
                .putBoolean("activa", false)
                .commit();
        setReceiverEnabled(context, false);
        String applicationId = t0.a_2.b();
        // The messaging step runs only when an application id is present.
        if (!applicationId.isEmpty()) {
            N0.E_2 builder = FirebaseMessaging.j;
            FirebaseMessaging instance;
            synchronized (FirebaseMessaging.class) {
                // Obtained while holding the lock on FirebaseMessaging.class.
                instance = FirebaseMessaging.getInstance(t0.a_2.c());
            }
            // When e() is null, control ends here after E1.m_2.k(null), and no executor is
            // started.
            if (instance.e() == null) {
                E1.m_2.k(null);
                return;
            }
            r0.h_2 result = new r0.h_2();
            ExecutorService executor = Executors.newSingleThreadExecutor(new g0.a_2("Firebase-Messaging-Network-Io"));
            executor.execute(new N0.r_2(instance, result, 1));
            return;
        }
    }

    /**
     * Returns normally only when the application id is non-empty; otherwise it throws
     * IllegalStateException.
     */
    public static void requireApplicationId(Context context) {
        String appId = t0.a_2.b();
        if (!appId.isEmpty()) {
            return;
        }
        b0.o_2.c("", "ApplicationId must be set.");
        b0.o_2.c("", "ApiKey must be set.");
        int flag = f0.c_2.a;
        throw new IllegalStateException("ApplicationId must be set.");
    }

    /**
     * Returns false at the first entry for which m1.h_2.O is true. An empty list gives true.
     */
    public static boolean allIdsPresent() {
        List firebaseIds = T0.m_2.A(new String[]{"", "", "", ""});
        if (!firebaseIds.isEmpty()) {
            Iterator iterator = firebaseIds.iterator();
            while (iterator.hasNext()) {
                if (m1.h_2.O((String) iterator.next())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True only when "activa" is set and the stored "cuenta" matches the current driver id as a
     * decimal string. For example, driver 42 must have stored "42".
     */
    public static boolean isPushCancelled(Context context) {
        String storedAccountId = context.getSharedPreferences("cancelacion_push", 0).getString("cuenta", null);
        List legacyKeys = PrefsMigration.legacyKeys;
        SharedPreferences prefs = context.getSharedPreferences("chofer", 0);
        f1.h_2.d(prefs, "prefs(...)");
        Integer driverId = PrefsMigration.parseUserId(prefs);
        boolean sameDriver = f1.h_2.a(storedAccountId, driverId != null ? driverId.toString() : null);
        return sameDriver && context.getSharedPreferences("cancelacion_push", 0).getBoolean("activa", false);
    }

    /**
     * Exceptions from executing the call reach the caller; only body parsing is caught. The result
     * pairs the status code with the parsed JSON.
     */
    public static S0.c_2 sendCancellation(Context ctx, String jwt, JSONObject body) {
        N0.t builder = new N0.t();
        f1.h_2.e(ctx, "ctx");
        f1.h_2.d(ctx.getSharedPreferences("chofer", 0), "getSharedPreferences(...)");
        builder.h("https://driver-app.example".concat("/api/chofer/push-cancelaciones"));
        builder.e("Authorization", "Bearer ".concat(jwt));
        // Without a body, no method is set on the builder.
        if (body != null) {
            String bodyString = body.toString();
            f1.h_2.d(bodyString, "toString(...)");
            Pattern jsonType = w1.o_2.c;
            builder.f("POST", w1.b_2.c(bodyString, a.a_2.i("application/json")));
        }
        w1.q_2 client = ApiClient.fastClient;
        w1.u_2 response = new A1.j_2(client, builder.a(), false).e();
        S0.c_2 result;
        try {
            Integer code = response.e;
            Object parsedBody;
            try {
                w1.w_2 body2 = response.h;
                String text = body2 != null ? body2.m() : "{}";
                parsedBody = new JSONObject(text);
            } catch (Throwable th) {
                // A parse failure is kept as a value, so it never escapes this method.
                parsedBody = h0.a_2.g(th);
            }
            // An unparsable body falls back to an empty JSON object.
            Object fallback = parsedBody instanceof S0.d_2 ? new JSONObject() : parsedBody;
            result = new S0.c_2(code, fallback);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                // On failure, the response goes to h0.a_2.f along with the throwable before the
                // throwable propagates.
                h0.a_2.f(response, th);
            }
        }
        response.close();
        return result;
    }

    public static void setReceiverEnabled(Context context, boolean enabled) {
        ComponentName component = new ComponentName(context, "com.google.firebase.iid.FirebaseInstanceIdReceiver");
        // 1 and 2 are the enabled and disabled component states. Flag 1 keeps the app from being
        // killed by the change.
        context.getPackageManager().setComponentEnabledSetting(
                component,
                enabled ? 1 : 2,
                1);
    }
}
