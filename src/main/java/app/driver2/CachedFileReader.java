package app.driver2;

import android.content.Context;

import java.io.File;
import java.util.Set;

/**
 * Returns the download-size estimate for a supported province key. Returns null for an unsupported
 * key or for any Exception raised while estimating.
 */
public final class CachedFileReader extends Y0.h_2 implements e1.p_2 {
    public final String $key;
    public final Context $context;
    public final String $pais;

    public CachedFileReader(String str, Context context, String str2, W0.c_2 continuation) {
        super(2, continuation);
        this.$key = str;
        this.$context = context;
        this.$pais = str2;
    }

    @Override
    public final Object d(Object scope, Object continuation) {
        n1.p_2 coroutineScope = (n1.p_2) scope;
        return ((CachedFileReader) i((W0.c_2) continuation, coroutineScope)).j(S0.i_2.a);
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object value) {
        return new CachedFileReader(this.$key, this.$context, this.$pais, continuation);
    }

    @Override
    public final Object j(Object result) {
        h0.a_2.n(result);
        Set supported = AtlasCache.SUPPORTED_PROVINCES;
        // A key outside SUPPORTED_PROVINCES returns null before any directory or asset source is
        // touched.
        if (supported.contains(this.$key)) {
            String url = AtlasCache.atlasUrl(this.$context, this.$pais);
            StopGuard stopGuard = new StopGuard();
            try {
                File provinceDir = AtlasCache.provinceDir(this.$context, this.$key);
                BundleCache bundleCache = BundleCache.INSTANCE;
                return AtlasCache.estimateDownloadSize(provinceDir, this.$key,
                        BundleCache.createAssetSource(this.$context), new AtlasProgressCallback(1, stopGuard, url));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
