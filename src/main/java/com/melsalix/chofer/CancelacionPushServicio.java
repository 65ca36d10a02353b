/*
 * A Firebase messaging service. A data message becomes a string map posted to the main thread, and
 * a new token goes to a background task with the stored user id and bearer token. Both paths act
 * only when PushCancelUtil.allIdsPresent and isPushCancelled both return true.
 */
package com.melsalix.chofer;

import app.tasks.DispatchRunnable;

import app.messaging.BundleParcelable;

import app.driver2.DeferredTask;
import app.driver2.PrefsMigration;
import app.driver2.PushCancelUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;

import android.util.ArrayMap;

import java.util.List;
import java.util.concurrent.ExecutorService;

public final class CancelacionPushServicio
    extends FirebaseMessagingService {

  @Override
  public final void onMessageReceived(BundleParcelable message) {
    ExecutorService executor = PushCancelUtil.ioExecutor;
    Context context = this.getApplicationContext();

    // Builds the data map once from the bundle, skipping reserved keys.
    if (message.callback == null) {
      {

        BaseBundle bundle = message.bundle;
        ArrayMap<String, String> data = new ArrayMap<>();

        for (String key : bundle.keySet()) {
          Object value = bundle.get(key);

          if (value instanceof String == false)
            continue;
          String stringValue = (String) value;
          // Skips values that aren't strings and keys reserved by FCM, leaving only the app's own
          // data.
          if (key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from") || key.equals("message_type") || key.equals("collapse_key"))
            continue;
          data.put(key, stringValue);
        }
        message.callback = data;
      }
    }
    ArrayMap<String, String> callback = message.callback;

    // isPushCancelled is consulted only if allIdsPresent passes; the handler runs the dispatch on
    // the main thread.
    if (PushCancelUtil.allIdsPresent() && PushCancelUtil.isPushCancelled(context))
      new Handler(Looper.getMainLooper()).post(new DispatchRunnable(6, context, callback));
  }

  @Override
  public final void onNewToken(String token) {
    ExecutorService executor = PushCancelUtil.ioExecutor;
    Context context = this.getApplicationContext();

    List keys = PrefsMigration.legacyKeys;
    // Mode 0 is MODE_PRIVATE; the user id and bearer token are read from this file.
    SharedPreferences prefs = context.getSharedPreferences("chofer", 0);

    Integer userId = PrefsMigration.parseUserId(prefs);
    String userIdStr;

    // Without a stored user id, the new token is not forwarded.
    if (userId != null && (userIdStr = userId.toString()) != null) {
      String bearer = context.getSharedPreferences("chofer", 0).getString("token", null);

      // The bearer comes from the "token" key and goes, with the user id and the new FCM token,
      // into a DeferredTask on ioExecutor.
      if (bearer != null && PushCancelUtil.allIdsPresent() && PushCancelUtil.isPushCancelled(context))
        PushCancelUtil.ioExecutor.execute(new DeferredTask(context, userIdStr, bearer, token, 0));
    }
  }
}
