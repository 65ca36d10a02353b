/*
 * Loads per-provider manifests and part blobs from an AssetSource and keeps them in process-wide
 * caches. loadManifest maps a provider to its pinned hash in providerShas, reads
 * "<prov>/<sha>.json" and memoizes the parsed Manifest; readBlob and hasEntry both go through it.
 * readBlob then finds the part by hash and serves it from a two-entry LRU, or else reads
 * "<prov>/<sha>.bin", validates it once through AtlasCache and caches it. Every read and write of
 * the static maps and set happens inside synchronized(this).
 */
package app.driver2;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import android.util.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import app.assets.AssetSource;

public final class BundleCache {
    public static final BundleCache instance = new BundleCache();
    /**
     * Only providers listed here can load; any other name makes loadManifest return null.
     */
    public static final Map providerShas = MapsKt.mapOf(new kotlin.Pair("cfg", "3a2696a24fc513687d707745f52eac13df148bb7eb3448d891842bd822ad0a1a"));
    public static final HashMap memoryCache = new HashMap();
    /**
     * Holds hashes that passed AtlasCache.isPartValidForIds. Entries are only added, so a blob
     * evicted from lruBlobs is not revalidated on its next read.
     */
    public static final HashSet verifiedShas = new HashSet();
    /**
     * Insertion order doubles as recency: readBlob removes and re-puts a hash to move it last, and
     * evicts from the front.
     */
    public static final LinkedHashMap lruBlobs = new LinkedHashMap();

    public static AssetSource createAssetSource(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        AssetManager assets = ctx.getApplicationContext().getAssets();
        return new AssetSource(assets);
    }

    public final Manifest loadManifest(AssetSource source, String prov) {
        Manifest cached;
        Intrinsics.checkNotNullParameter(prov, "prov");
        // The lock covers only the lookup. Two threads that miss together may both parse, and the
        // later put replaces the earlier result.
        synchronized (this) {
            cached = (Manifest) memoryCache.get(prov);
        }
        if (cached != null) {
            return cached;
        }
        String sha = (String) providerShas.get(prov);
        if (sha != null) {
            byte[] bytes = source.readBytes(prov + "/" + sha + ".json");
            if (bytes != null) {
                Manifest parsed = null;
                try {
                    // The JSON is parsed here only to read its top-level "bytes" field, -1 when
                    // absent. AtlasCache receives the raw bytes together with that value.
                    JSONObject o = new JSONObject(new String(bytes, Charsets.UTF_8));
                    parsed = AtlasCache.parseAtlasManifest(bytes, sha, prov, o.optLong("bytes", -1L));
                } catch (Exception e) {
                    // An unreadable manifest is treated as missing
                }
                // Failures are not cached, so an absent or broken manifest is read again on the
                // next call.
                if (parsed != null) {
                    synchronized (this) {
                        memoryCache.put(prov, parsed);
                    }
                    return parsed;
                }
            }
        }
        return null;
    }

    public final byte[] readBlob(AssetSource source, String prov, String sha) throws IOException, NoSuchAlgorithmException {
        int i;
        byte[] cached;
        byte[] bytes;
        boolean was;
        Intrinsics.checkNotNullParameter(prov, "prov");
        Intrinsics.checkNotNullParameter(sha, "sha");
        Manifest m = loadManifest(source, prov);
        if (m == null) {
            return null;
        }
        // The part index is needed later to pick the matching size and sector list, which sit at
        // the same position in m.parts and m.sectors.
        Iterable $this$indexOfFirst$iv = m.parts;
        Iterator iterator2 = $this$indexOfFirst$iv.iterator();
        int index$iv = 0;
        while (true) {
            if (!iterator2.hasNext()) {
                i = -1;
                break;
            }
            Object item$iv = iterator2.next();
            if (Intrinsics.areEqual(((Pair) item$iv).first, sha)) {
                i = index$iv;
                break;
            }
            index$iv++;
        }
        int idx = i;
        // A hash not listed in the manifest is refused before any cache or asset lookup.
        if (idx < 0) {
            return null;
        }
        synchronized (this) {
            cached = (byte[]) lruBlobs.get(sha);
        }
        // A cache hit is returned without changing its position, so eviction order reflects when
        // blobs were stored, not when they were read.
        if (cached != null) {
            return cached;
        }
        byte[] cached2 = source.readBytes(prov + "/" + sha + ".bin");
        if (cached2 == null) {
            return null;
        }
        byte[] blob = cached2;
        synchronized (this) {
            was = verifiedShas.contains(sha);
        }
        // Validation receives this part's size and sector list from the manifest. A blob that
        // fails is neither marked verified nor cached.
        if (!was && !AtlasCache.isPartValidForIds(blob, sha, ((Number) ((Pair) m.parts.get(idx)).second).longValue(), (List) m.sectors.get(idx))) {
            return null;
        }
        synchronized (this) {
            verifiedShas.add(sha);
            // Example: with A then B cached, storing C leaves B and C.
            lruBlobs.remove(sha);
            lruBlobs.put(sha, blob);
            // Keep at most two blobs, evicting the oldest
            while (lruBlobs.size() > 2) {
                Set keys = lruBlobs.keySet();
                Intrinsics.checkNotNullExpressionValue(keys, "<get-keys>(...)");
                lruBlobs.remove(CollectionsKt.first(keys));
            }
            bytes = blob;
        }
        return bytes;
    }

    /** hasEntry under the name AtlasCache calls. */
    public final boolean containsPart(AssetSource source, String prov, String sha, long bytes) {
        return hasEntry(source, prov, sha, bytes);
    }

    /**
     * True only when one manifest part has both this hash and exactly this byte count. An absent
     * manifest or an empty part list gives false.
     */
    public final boolean hasEntry(AssetSource source, String prov, String sha, long bytes) {
        Intrinsics.checkNotNullParameter(sha, "sha");
        Manifest m = loadManifest(source, prov);
        if (m == null) {
            return false;
        }
        ArrayList $this$any$iv = m.parts;
        if ($this$any$iv.isEmpty()) {
            return false;
        }
        for (Object element$iv : $this$any$iv) {
            Pair part = (Pair) element$iv;
            if (Intrinsics.areEqual(part.first, sha) && ((Number) part.second).longValue() == bytes) {
                return true;
            }
        }
        return false;
    }
}
