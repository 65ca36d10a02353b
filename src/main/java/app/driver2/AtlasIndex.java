/*
 * Bundles a manifest, a pending map supplied by the caller and a cache map that starts empty for
 * each instance.
 */
package app.driver2;

import java.io.File;
import java.util.HashMap;

public final class AtlasIndex {
    public final HashMap cache;
    public final HashMap pending;
    public final Manifest settings;
    public AtlasIndex(final File file, final Manifest settings, final HashMap pending) {
        this.settings = settings;
        this.pending = pending;
        this.cache = new HashMap();
    }
}
