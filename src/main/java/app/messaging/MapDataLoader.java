package app.messaging;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import app.driver2.DriverHelpers;
import app.trip.ui.ClockSource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Reads the zone list ("rumbo-lugares.json") from the app assets off the main thread, keeps it
 * in ClockSource.cachedZones and hands it to onLoaded on the main thread; null when it could not
 * be read.
 */
public final class MapDataLoader implements Runnable {
    public final AssetManager assets;
    public final ClockSource source;
    public final Function1 onLoaded;
    public final int kind;

    public MapDataLoader(AssetManager assets, ClockSource source, Function1 onLoaded, int kind) {
        this.assets = assets;
        this.source = source;
        this.onLoaded = onLoaded;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ArrayList places = null;
        try (InputStream in = this.assets.open("rumbo-lugares.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            places = DriverHelpers.parsePlaces(new String(out.toByteArray(), StandardCharsets.UTF_8));
            ClockSource.cachedZones = places;
        } catch (Exception e) {
            // Unreadable: onLoaded gets null and tells the driver.
        }
        ArrayList loaded = places;
        new Handler(Looper.getMainLooper()).post(() -> this.onLoaded.invoke(loaded));
    }
}
