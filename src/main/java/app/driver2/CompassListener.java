/*
 * Turns rotation-vector sensor events into a compass heading in whole degrees and pushes it to the
 * WebView page through its window.rumboChofer function. The last sent heading and send time live
 * in Ref holders supplied by the caller, so they persist across events; the two arrays are scratch
 * buffers reused on every event.
 */
package app.driver2;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

// Envía el rumbo de la brújula al mapa web, sin repetir cambios pequeños.
public final class CompassListener implements SensorEventListener {
    public final Ref.FloatRef headingState;
    public final Ref.LongRef lastUpdate;
    public final WebView webView;
    public final float[] rotationMatrix;
    public final float[] orientation;

    public CompassListener(Ref.FloatRef headingState, Ref.LongRef lastUpdate, WebView webView) {
        this.headingState = headingState;
        this.lastUpdate = lastUpdate;
        this.webView = webView;
        this.rotationMatrix = new float[9];
        this.orientation = new float[3];
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        Intrinsics.checkNotNullParameter(sensorEvent, "e");
        SensorManager.getRotationMatrixFromVector(this.rotationMatrix, sensorEvent.values);
        SensorManager.getOrientation(this.rotationMatrix, this.orientation);
        // orientation[0] is the azimuth in radians, from -π to π.
        float degrees = (float) Math.toDegrees(this.orientation[0]);
        // Moves the range to 0–360, so -90 becomes 270.
        if (degrees < 0.0f) {
            degrees += 360.0f;
        }
        Ref.FloatRef headingState = this.headingState;
        // Shortest angle to the last sent heading, wrapping at north: 359 and then 1 give
        // (1-359+540)%360-180 = 2.
        float abs = Math.abs((degrees - headingState.element + 540) % 360 - 180);
        long currentTimeMillis = System.currentTimeMillis();
        Ref.LongRef timeTracker = this.lastUpdate;
        if (currentTimeMillis - timeTracker.element < 250) {
            return;
        }
        boolean z = currentTimeMillis - timeTracker.element > 2000;
        // A stored heading of -900 or below means none has been sent yet, so that reading always
        // goes out; otherwise changes under 3 degrees are skipped unless more than 2 s have passed
        // since the last send.
        if (headingState.element > -900.0f && abs < 3.0f && !z) {
            return;
        }
        headingState.element = degrees;
        timeTracker.element = currentTimeMillis;
        // The script checks that the page function exists before calling it.
        this.webView.evaluateJavascript("window.rumboChofer && window.rumboChofer(" + ((int) degrees) + ")", null);
    }
}
