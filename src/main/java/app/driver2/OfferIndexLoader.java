package app.driver2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.assets.AssetSource;
import kotlin.text.Regex;

/**
 * Lists the search bases bundled under "busca-base/<prov>.json", each with the SHA-256 of its
 * bytes as fingerprint, so a request for that exact version can be served from the assets.
 */
public final class OfferIndexLoader {
    /** A fingerprint is 64 lowercase hex characters. */
    public static final Regex hashPattern = new Regex("^[0-9a-f]{64}$");

    // The assets never change while the app runs, so the list is built once.
    private static volatile List offers;

    public static List loadOffers(Context context) {
        List cached = offers;
        if (cached != null) {
            return cached;
        }
        ArrayList found = new ArrayList();
        try {
            String[] names = context.getAssets().list("busca-base");
            AssetSource source = BundleCache.createAssetSource(context);
            if (names != null) {
                for (String name : names) {
                    if (!name.endsWith(".json")) {
                        continue;
                    }
                    String prov = name.substring(0, name.length() - 5);
                    byte[] bytes = source.readBytes("busca-base/" + name);
                    if (prov.length() != 0 && bytes != null) {
                        found.add(new PackageFingerprint(prov, AtlasCache.sha256Hex(bytes)));
                    }
                }
            }
        } catch (Exception e) {
            // Unreadable assets leave the list with what was read so far
        }
        List result = Collections.unmodifiableList(found);
        offers = result;
        return result;
    }
}
