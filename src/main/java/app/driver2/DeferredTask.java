/*
 * Runnable holding one of five deferred task bodies chosen by kind, with its captured values kept
 * in four untyped fields whose meaning changes per kind. The bodies send a push cancellation for
 * the signed-in driver, scroll an edit field or a layout section into view, load a page into a
 * dialog's WebView, or cancel and then reschedule a work item. Each body casts the fields back to
 * the types its constructor call supplied, so a mismatched kind fails with ClassCastException.
 */
package app.driver2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.work.Configuration;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import com.melsalix.chofer.MainActivity;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

// Each kind is a separate task body; the four fields hold what it captured.
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object data;
    public final Object view;
    public final Object activity;

    /**
     * Builds kind 3 only; this overload fixes the field types for the WebView loading body.
     */
    public DeferredTask(AlertDialog owner, WebView view, String data, MainActivity activity) {
        this.kind = 3;
        this.owner = owner;
        this.view = view;
        this.data = data;
        this.activity = activity;
    }

    public DeferredTask(Object owner, Object data, Object view, Object activity, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Context ctx = (Context) owner;
                String userId = (String) data;
                String token = (String) view;
                String pushToken = (String) activity;
                // Any exception, from preferences, JSON or the send itself, is swallowed and the
                // task just ends.
                try {
                    // Sends only when a cancellation is pending and the stored user id and token
                    // still equal the values captured when the task was built, so a change of user
                    // or token in between drops the request.
                    if (PushCancelUtil.isPushCancelled(ctx)) {
                        SharedPreferences prefs = ctx.getSharedPreferences("chofer", 0);
                        Intrinsics.checkNotNullExpressionValue(prefs, "prefs(...)");
                        Integer parsedUserId = PrefsMigration.parseUserId(prefs);
                        if (Intrinsics.areEqual(parsedUserId != null ? parsedUserId.toString() : null, userId)
                                && Intrinsics.areEqual(ctx.getSharedPreferences("chofer", 0).getString("token", null), token)) {
                            SharedPreferences sharedPreferences = ctx.getSharedPreferences("cancelacion_push", 0);
                            String deviceId = sharedPreferences.getString("aparato", null);
                            // The device id is created once and committed synchronously, so later
                            // cancellations reuse the same value.
                            if (deviceId == null) {
                                deviceId = UUID.randomUUID().toString();
                                sharedPreferences.edit().putString("aparato", deviceId).commit();
                                Intrinsics.checkNotNullExpressionValue(deviceId, "also(...)");
                            }
                            PushCancelUtil.sendCancellation(ctx, token, new JSONObject().put("aparato", deviceId).put("token", pushToken));
                        }
                    }
                } catch (Exception ignored) {
                }
                return;
            }
            case 1: {
                Dialog dialog = (AlertDialog) owner;
                EditText field = (EditText) data;
                Function0 fallback = (Function0) view;
                Ref.BooleanRef shown = (Ref.BooleanRef) activity;
                // Acts only while both the dialog and the field are still on screen; otherwise the
                // run is a no-op.
                if (dialog.isShowing() && field.isShown()) {
                    if (fallback != null) {
                        fallback.invoke();
                    } else {
                        EditText editText = field;
                        editText.requestRectangleOnScreen(new Rect(0, 0, editText.getWidth(), field.getHeight()), true);
                    }
                }
                // The flag is cleared in every case, including when nothing ran.
                shown.element = false;
                return;
            }
            case 2: {
                Ref.ObjectRef anchorRef = (Ref.ObjectRef) owner;
                Ref.ObjectRef containerRef = (Ref.ObjectRef) data;
                ScrollView sv = (ScrollView) view;
                MainActivity main = (MainActivity) activity;
                Rect rect = new Rect();
                View anchor = (LinearLayout) anchorRef.element;
                // The anchor's drawing rect is mapped into the container's coordinates, so
                // rect.top is the anchor's offset within the container.
                anchor.getDrawingRect(rect);
                ((LinearLayout) containerRef.element).offsetDescendantRectToMyCoords(anchor, rect);
                // Leaves an 8 dp margin above the section and clamps at zero; with top 10 px and 8
                // dp equal to 16 px, the raw target -6 becomes 0.
                int top = rect.top - main.dpToPx(8);
                sv.smoothScrollTo(0, top < 0 ? 0 : top);
                // After 400 ms, a VisibilityCheckTask runs against the same anchor reference.
                sv.postDelayed(new VisibilityCheckTask(anchorRef, main, 2), 400L);
                return;
            }
            case 3: {
                Dialog dialog = (AlertDialog) owner;
                WebView web = (WebView) view;
                String path = (String) data;
                MainActivity main = (MainActivity) activity;
                // Skips loading when the dialog has closed meanwhile. The path is followed
                // directly by an ampersand parameter, so it has to already contain a query string.
                if (dialog.isShowing()) {
                    web.loadUrl("https://dispatch.example" + path + "&noche=" + (main.isDarkMode() ? 1 : 0));
                }
                return;
            }
            default: {
                List schedulers = (List) owner;
                WorkGenerationalId id = (WorkGenerationalId) data;
                Configuration configuration = (Configuration) view;
                WorkDatabase database = (WorkDatabase) activity;
                // Every scheduler cancels the work id before the schedulers run again.
                for (Scheduler scheduler : (List<Scheduler>) schedulers) {
                    scheduler.cancel(id.getWorkSpecId());
                }
                Schedulers.schedule(configuration, database, schedulers);
                return;
            }
        }
    }
}
