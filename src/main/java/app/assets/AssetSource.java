package app.assets;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import kotlin.io.ByteStreamsKt;

/**
 * Reads files bundled in the app's assets; a missing or unreadable file gives null.
 */
public final class AssetSource {
    public final AssetManager assets;

    public AssetSource(AssetManager assets) {
        this.assets = assets;
    }

    public final byte[] readBytes(String path) {
        try (InputStream input = this.assets.open(path)) {
            return ByteStreamsKt.readBytes(input);
        } catch (IOException e) {
            return null;
        }
    }
}
