/*
 * Filters incoming location updates and, when a fix beats the one stored on the MapBridge, records
 * it there and notifies the bridge. Accurate GPS fixes are also pushed through the bridge's prefs
 * callback, with their age in milliseconds, before the bridge state changes. All state lives on
 * the shared MapBridge, which this listener writes to.
 */
package app.driver2;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.SystemClock;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class DriverLocationListener implements LocationListener {
    public final MapBridge tracker;

    public DriverLocationListener(MapBridge tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onLocationChanged(Location location) {
        Intrinsics.checkNotNullParameter(location, "location");

        double lat = location.getLatitude();
        double lon = location.getLongitude();
        // Fixes outside the valid latitude and longitude ranges are dropped, and so is the exact
        // 0,0 point, so none of them reaches the comparison or the bridge.
        if (!(-90.0d <= lat && lat <= 90.0d)
                || !(-180.0d <= lon && lon <= 180.0d)
                || (lat == 0.0d && lon == 0.0d)) {
            return;
        }

        Float accuracy = location.hasAccuracy() ? location.getAccuracy() : null;
        boolean isGps = Intrinsics.areEqual(location.getProvider(), "gps");
        LocationFix request = new LocationFix(
                location.getLatitude(),
                location.getLongitude(),
                accuracy,
                isGps,
                location.getElapsedRealtimeNanos());

        MapBridge mapBridge = tracker;
        boolean shouldUpdate = DriverHelpers.isBetterFix(mapBridge.pendingRequest, request);

        // Math.abs(accuracy) <= Float.MAX_VALUE is false for NaN and infinity, so only finite GPS
        // accuracies from 0 to 100 metres are forwarded.
        if (shouldUpdate && isGps
                && accuracy != null
                && Math.abs(accuracy) <= Float.MAX_VALUE
                && accuracy.floatValue() >= 0.0f
                && accuracy.floatValue() <= 100.0f) {
            DispatchCallback pref = mapBridge.prefs;
            if (pref != null) {
                Double lt = location.getLatitude();
                Double ln = location.getLongitude();
                // The age is elapsed-realtime now minus the fix time, converted from nanoseconds
                // to milliseconds. For example, 5,000,000,000 minus 3,500,000,000 ns gives 1500
                // ms. A negative result is clamped to 0.
                long ageMs = (SystemClock.elapsedRealtimeNanos()
                        - location.getElapsedRealtimeNanos()) / 1_000_000L;
                pref.apply(lt, ln, ageMs < 0 ? 0L : ageMs);
            }
        }

        if (shouldUpdate) {
            // Every field is stored before syncWebView and the dataStore action run, so both are
            // called only after the bridge holds the complete new fix.
            mapBridge.pendingRequest = request;
            Double latObj = location.getLatitude();
            Double lonObj = location.getLongitude();
            mapBridge.gpsFix = new Pair(latObj, lonObj);
            mapBridge.gpsFixTime = location.getElapsedRealtimeNanos();
            mapBridge.gpsFixPrecisionM = accuracy;
            mapBridge.gpsFixValues = isGps;
            mapBridge.syncWebView();
            MainActivityAction action = mapBridge.dataStore;
            if (action != null) action.call();
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
    }

    @Override
    public final void onProviderEnabled(String provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
    }

    @Override
    @Deprecated
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
