/*
 * Static helpers around the push-cancellation state. The flag and account id are kept in the
 * "cancelacion_push" preferences. isPushCancelled checks them against the current driver id from
 * the "chofer" preferences. clearPushCancellation wipes them, disables the Firebase instance-id
 * receiver and deletes the messaging token. sendCancellation makes one blocking request to the
 * push-cancelaciones endpoint and returns the status code paired with the parsed JSON body. The
 * Firebase calls go through FirebaseApp.getInstance, so the default FirebaseApp must already be
 * initialized.
 */
package app.driver2;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONObject;

public abstract class PushCancelUtil {

    /**
     * A single worker thread, so tasks submitted here run one at a time in submission order.
     */
    public static final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();

    public static void clearPushCancellation(Context context) {
        // Mode 0 is MODE_PRIVATE. commit writes synchronously, so the cleared state is on disk
        // before the receiver is disabled.
        context.getSharedPreferences("cancelacion_push", 0).edit()
                .remove("cuenta")
                .putBoolean("activa", false)
                .commit();
        setReceiverEnabled(context, false);
        String applicationId = FirebaseApp.getInstance().getOptions().getApplicationId();
        // With an empty application id the token is left alone, and only the preferences and the
        // receiver change.
        if (!applicationId.isEmpty()) {
            FirebaseMessaging instance;
            synchronized (FirebaseMessaging.class) {
                instance = FirebaseMessaging.getInstance();
            }
            // The token is deleted on Firebase's own network thread; nothing waits for it.
            instance.deleteToken();
            return;
        }
    }

    public static void requireApplicationId(Context context) {
        String appId = FirebaseApp.getInstance().getOptions().getApplicationId();
        if (!appId.isEmpty()) {
            return;
        }
        throw new IllegalStateException("ApplicationId must be set.");
    }

    /**
     * Returns false at the first entry that is blank. An empty list gives true.
     */
    public static boolean allIdsPresent() {
        List firebaseIds = CollectionsKt.listOf(new String[]{"", "", "", ""});
        if (!firebaseIds.isEmpty()) {
            Iterator iterator = firebaseIds.iterator();
            while (iterator.hasNext()) {
                if (StringsKt.isBlank((String) iterator.next())) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isPushCancelled(Context context) {
        String storedAccountId = context.getSharedPreferences("cancelacion_push", 0).getString("cuenta", null);
        List legacyKeys = PrefsMigration.legacyKeys;
        SharedPreferences prefs = context.getSharedPreferences("chofer", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "prefs(...)");
        Integer driverId = PrefsMigration.parseUserId(prefs);
        // A match needs equal strings, for example a stored "42" and a driver id of 42. If neither
        // value is present, areEqual(null, null) is true and "activa" alone decides.
        boolean sameDriver = Intrinsics.areEqual(storedAccountId, driverId != null ? driverId.toString() : null);
        return sameDriver && context.getSharedPreferences("cancelacion_push", 0).getBoolean("activa", false);
    }

    public static Pair sendCancellation(Context ctx, String jwt, JSONObject body) {
        Request.Builder builder = new Request.Builder();
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullExpressionValue(ctx.getSharedPreferences("chofer", 0), "getSharedPreferences(...)");
        builder.url("https://driver-app.example".concat("/api/chofer/push-cancelaciones"));
        builder.header("Authorization", "Bearer ".concat(jwt));
        // Without a body the builder keeps OkHttp's default GET method.
        if (body != null) {
            String bodyString = body.toString();
            Intrinsics.checkNotNullExpressionValue(bodyString, "toString(...)");
            builder.method("POST", RequestBody.create(bodyString, MediaType.get("application/json")));
        }
        OkHttpClient client = ApiClient.fastClient;
        Response response;
        try {
            response = client.newCall(builder.build()).execute();
        } catch (IOException e) {
            // Rethrown unchanged and undeclared, so the caller gets the network error as is.
            throw sneakyThrow(e);
        }
        Pair result;
        try {
            // The status is read before the body, so it is kept even when the body cannot be
            // parsed.
            Integer code = response.code();
            Object parsedBody;
            try {
                ResponseBody body2 = response.body();
                String text = body2 != null ? body2.string() : "{}";
                parsedBody = new JSONObject(text);
            } catch (Throwable th) {
                // Any Throwable from reading or parsing, including an IOException from string(),
                // is caught here, so the second element of the pair is always a JSONObject.
                parsedBody = ResultKt.createFailure(th);
            }
            // An unparsable body falls back to an empty JSON object.
            Object fallback = parsedBody instanceof Result.Failure ? new JSONObject() : parsedBody;
            result = new Pair(code, fallback);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                // On failure, the response goes to closeFinally along with the throwable before the
                // throwable propagates.
                CloseableKt.closeFinally(response, th);
            }
        }
        // This closes the response on the normal path only; the catch above closes it on failure.
        response.close();
        return result;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static void setReceiverEnabled(Context context, boolean enabled) {
        ComponentName component = new ComponentName(context, "com.google.firebase.iid.FirebaseInstanceIdReceiver");
        // State 1 enables the component and state 2 disables it (PackageManager's ENABLED and
        // DISABLED). Flag 1 is DONT_KILL_APP, so the change does not stop the app process.
        context.getPackageManager().setComponentEnabledSetting(
                component,
                enabled ? 1 : 2,
                1);
    }
}
