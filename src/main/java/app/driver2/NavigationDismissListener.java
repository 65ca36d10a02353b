/*
 * Tears down a navigation dialog when it closes. If this dialog was the activity's guide, it
 * clears the guide state and re-decides map visibility. It then dismisses a companion dialog held
 * in dialogHolder. In free-navigation mode it also clears the current dialog, related alerts and
 * any speech. It always ends by cancelling the job, unregistering the compass listener and
 * lifecycle callbacks, and destroying the WebView.
 */
package app.driver2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.SensorManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.melsalix.chofer.MainActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;
import kotlin.collections.CollectionsKt;

public final class NavigationDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;
    public final Dialog dialog;
    public final Ref.ObjectRef dialogHolder;
    public final boolean freeNavigation;
    public final Job job;
    public final SensorActivityCallbacks lifecycleCallbacks;
    public final WebView webView;
    public final SensorManager sensorManager;
    public final CompassListener sensorListener;

    public NavigationDismissListener(MainActivity mainActivity, Dialog dialog, Ref.ObjectRef holder, boolean z, Job job, SensorActivityCallbacks sensorActivityCallbacks, WebView webView, SensorManager sensorManager, CompassListener sensorListener) {
        this.activity = mainActivity;
        this.dialog = dialog;
        this.dialogHolder = holder;
        this.freeNavigation = z;
        this.job = job;
        this.lifecycleCallbacks = sensorActivityCallbacks;
        this.webView = webView;
        this.sensorManager = sensorManager;
        this.sensorListener = sensorListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        MainActivity mainActivity = this.activity;
        // The identity check leaves alone a newer guide dialog opened before this dismiss arrived.
        if (mainActivity.guideDialog == this.dialog) {
            mainActivity.conjuntoFiltro = null;
            mainActivity.guideDialog = null;
            View vFindViewById = mainActivity.findViewById(2131230903);
            MapBridge mapBridge = mainActivity.callback;
            if (mapBridge != null) {
                // The map is shown only when argsPending is set, the activity is neither finishing
                // nor destroyed, and the view is on screen. Otherwise it is hidden.
                mapBridge.setVisible(mainActivity.argsPending && !mainActivity.isFinishing() && !mainActivity.isDestroyed() && vFindViewById.isShown());
            }
        }
        // The holder is read at dismiss time, so a dialog stored in it after construction is still
        // dismissed.
        Dialog dialog = (Dialog) this.dialogHolder.element;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (this.freeNavigation) {
            if (mainActivity.currentDialog == this.dialog) {
                mainActivity.currentDialog = null;
                // RideStore is updated only when this dialog was still the current one.
                RideStore.update(new ItemFormatter(28));
            }
            MapBridge mapBridge2 = mainActivity.callback;
            if (mapBridge2 != null) {
                mapBridge2.prefs = null;
            }
            ArrayList arrayList = mainActivity.alertsList;
            CollectionsKt.removeAll(arrayList, new ItemFormatter(29));
            if (Intrinsics.areEqual(mainActivity.driverName, "guia")) {
                // Stopping speech is best effort: an exception here is ignored so the rest of the
                // teardown still runs.
                try {
                    TextToSpeech textToSpeech = mainActivity.tts;
                    if (textToSpeech != null) {
                        textToSpeech.stop();
                    }
                } catch (Exception e) {
                }
            }
            Log.i("AppGuia", "navegación libre terminada");
        }
        this.job.cancel((CancellationException) null);
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this.sensorListener);
        }
        mainActivity.getApplication().unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        // Destroyed last, after the job and listeners are gone, and the WebView must not be used
        // afterwards.
        this.webView.destroy();
    }
}
