/*
 * One click listener class serves five different buttons, chosen by kind, and the three Object
 * slots are read differently in each case. Kind 0 runs one of two TripActions depending on a
 * card's dirty flag, 1 confirms a terms-consent dialog, 2 handles an update prompt, 3 acts on a
 * status choice, and any other kind opens the reserved-trip dialog. Every cast relies on the
 * constructor arguments having been given in the order its case expects.
 */
package app.driver2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;

import java.util.List;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher3 implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ClickDispatcher3(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onClick(View view) {
        try {
            switch (kind) {
                case 0:
                    TripCard2 card = (TripCard2) first;
                    TripAction si = (TripAction) second;
                    TripAction no = (TripAction) third;
                    // The dirty flag is read at click time, so the choice follows the card's
                    // current state, not its state when the listener was built.
                    if (card.dirty) {
                        si.invoke();
                        return;
                    } else {
                        no.invoke();
                        return;
                    }
                case 1:
                    ConsentView view2 = (ConsentView) first;
                    MainActivity activity = (MainActivity) second;
                    AlertDialog dialog = (AlertDialog) third;
                    boolean z = MainActivity.inForeground;
                    // While accept is disabled, clicks are ignored without any feedback.
                    if (view2.acceptEnabled) {
                        List policyTexts = UiHelpers2.policyTexts;
                        boolean scrolledToEnd = view2.scrolledToEnd;
                        boolean[] checked = view2.checked;
                        if (checked == null) {
                            checked = new boolean[0];
                        }
                        // Accepting requires UiHelpers2.allTrue to hold for the scroll flag and
                        // the checkbox states, and at least 600 ms since the last toggle. Example:
                        // a toggle at uptime 10000 ms and a click at 10400 ms gives 400, which is
                        // less than 600, so the click is ignored. A null checked array is replaced
                        // by an empty one before the check.
                        if (UiHelpers2.allTrue(scrolledToEnd, checked) && SystemClock.uptimeMillis() - view2.lastToggleUptime >= 600) {
                            Intrinsics.checkNotNull(dialog);
                            ServicioChofer chofer = ServicioChofer.instance;
                            ServicioChofer chofer2 = ServicioChofer.instance;
                            // TRUE only when the terms were accepted by this click
                            Boolean isAceptado;
                            if (chofer2 != null) {
                                boolean newlyAccepted;
                                // The accepted flag, the stored preference under the localized key
                                // and the queued aceptar_terminos message happen only on the first
                                // acceptance. A repeated accept therefore neither rewrites the
                                // preference nor sends the message again.
                                if (chofer2.dispatchQueue.accepted) {
                                    newlyAccepted = false;
                                } else {
                                    newlyAccepted = true;
                                    chofer2.dispatchQueue.accepted = true;
                                    chofer2.getSharedPreferences("chofer", 0).edit()
                                            .putBoolean(chofer2.localize("acuerdo_aceptado_aqui"), true).apply();
                                    JSONObject m = new JSONObject().put("t", "aceptar_terminos");
                                    Intrinsics.checkNotNullExpressionValue(m, "put(...)");
                                    chofer2.encolarMensaje(m);
                                }
                                isAceptado = newlyAccepted;
                            } else {
                                isAceptado = null;
                            }
                            // The dialog is dismissed and dequeued even when there is no service
                            // instance. Only the follow-up setup prompt depends on a fresh
                            // acceptance and a ready layout helper.
                            dialog.dismiss();
                            activity.consentDialogShowing = false;
                            // Drops the head entry of the dialog queue; on an empty queue
                            // removeFirstOrNull simply returns null.
                            CollectionsKt.removeFirstOrNull(activity.dialogQueue);
                            if (Intrinsics.areEqual(isAceptado, Boolean.TRUE) && activity.layoutHelper.isReady()) {
                                activity.showNextSetupPrompt();
                                return;
                            }
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                case 2:
                    MainActivity activity2 = (MainActivity) first;
                    VersionInfo v = (VersionInfo) second;
                    TextView textView = (TextView) third;
                    // During an active trip no download starts: driverId is blanked, the update
                    // banner is shown, and the text view is clicked programmatically so its own
                    // handler runs.
                    if (MainActivity.hasActiveTrip()) {
                        activity2.driverId = "";
                        activity2.showUpdateBanner(v);
                        textView.performClick();
                        return;
                    } else {
                        Intrinsics.checkNotNull(activity2.getSharedPreferences("chofer", 0));
                        Intrinsics.checkNotNullParameter(v, "v");
                        // When no trip is active, the update download starts right away.
                        AppUpdater.download(activity2, "https://server.example", v);
                        return;
                    }
                case 3:
                    Dialog dialog2 = (AlertDialog) first;
                    String estado = (String) second;
                    MainActivity activity3 = (MainActivity) third;
                    boolean z2 = MainActivity.inForeground;
                    dialog2.dismiss();
                    // The value lluvia triggers a token login instead of being sent as a status;
                    // every other string goes to sendStatusUpdate.
                    if (Intrinsics.areEqual(estado, "lluvia")) {
                        activity3.loginWithToken();
                        return;
                    } else {
                        activity3.sendStatusUpdate(estado);
                        return;
                    }
                default:
                    MainActivity activity4 = (MainActivity) first;
                    ScheduledRide o = (ScheduledRide) second;
                    String texto = (String) third;
                    boolean z3 = MainActivity.inForeground;
                    activity4.showReservedTripDialog(o, texto);
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from JSONObject.put) unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
