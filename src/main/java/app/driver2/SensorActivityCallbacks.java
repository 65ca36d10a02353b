/*
 * Ties the compass listener's sensor registration to one activity's lifecycle: when that activity
 * pauses the listener is unregistered, and when it resumes it is registered again, but only while
 * the dialog is still showing and a sensor exists. Events from any other activity are ignored by
 * an identity check, and the remaining callbacks only enforce non-null arguments. It must be
 * registered with the Application to receive these calls.
 */
package app.driver2;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.melsalix.chofer.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SensorActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final SensorManager sensorManager;
    public final Dialog dialog;
    public final MainActivity activity;
    public final CompassListener listener;
    public final Sensor sensor;
    public SensorActivityCallbacks(MainActivity activity, SensorManager sensorManager, CompassListener listener, Dialog dialog, Sensor sensor) {
        this.activity = activity;
        this.sensorManager = sensorManager;
        this.listener = listener;
        this.dialog = dialog;
        this.sensor = sensor;
    }

    @Override
    public final void onActivityCreated(Activity a, Bundle b) {
        Intrinsics.checkNotNullParameter(a, "a");
    }

    @Override
    public final void onActivityDestroyed(Activity a) {
        Intrinsics.checkNotNullParameter(a, "a");
    }

    @Override
    public final void onActivityPaused(Activity a) {
        Intrinsics.checkNotNullParameter(a, "a");
        // Reference comparison, so only the exact activity instance passed to the constructor
        // counts; a recreated activity is a different object.
        if(a == this.activity) {
            SensorManager sensorManager = this.sensorManager;
            CompassListener listener = this.listener;
            boolean inForeground = MainActivity.inForeground;
            // A null sensorManager skips unregistering instead of throwing.
            if(sensorManager != null) {
                sensorManager.unregisterListener(listener);
            }
        }
    }

    @Override
    public final void onActivityResumed(Activity a) {
        Intrinsics.checkNotNullParameter(a, "a");
        // If the dialog was dismissed while the activity was paused, nothing is registered on
        // resume.
        if(a == this.activity && this.dialog.isShowing()) {
            Sensor sensor = this.sensor;
            SensorManager sensorManager = this.sensorManager;
            CompassListener listener = this.listener;
            boolean inForeground = MainActivity.inForeground;
            if(sensor != null) {
                // The delay argument 2 equals SensorManager.SENSOR_DELAY_UI.
                sensorManager.registerListener(listener, sensor, 2);
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity a, Bundle b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
    }

    @Override
    public final void onActivityStarted(Activity a) {
        Intrinsics.checkNotNullParameter(a, "a");
    }

    @Override
    public final void onActivityStopped(Activity a) {
        Intrinsics.checkNotNullParameter(a, "a");
    }
}
