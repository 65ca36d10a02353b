/*
 * A coroutine body that, for a key in AtlasCache.SUPPORTED_PROVINCES, asks AtlasCache to estimate
 * a download size for that province's directory. It uses an asset source from BundleCache and a
 * DispatchFunction2 built from a fresh StopGuard and the atlas URL for $pais. create copies the
 * three captured values into a new instance, and invoke runs it at once with Unit. Unsupported
 * keys and any Exception inside the try give null.
 */
package app.driver2;

import android.content.Context;

import java.io.File;
import java.util.Set;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CachedFileReader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $key;
    public final Context $context;
    public final String $pais;

    public CachedFileReader(String str, Context context, String str2, Continuation continuation) {
        super(2, continuation);
        this.$key = str;
        this.$context = context;
        this.$pais = str2;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((CachedFileReader) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CachedFileReader(this.$key, this.$context, this.$pais, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resume value carries a failure; on the first run it is Unit, so this
        // passes.
        ResultKt.throwOnFailure(result);
        Set supported = AtlasCache.SUPPORTED_PROVINCES;
        // Keys outside the supported set skip all work and fall through to null.
        if (supported.contains(this.$key)) {
            // The URL is resolved outside the try, so an Exception from atlasUrl is not turned
            // into null and propagates to the caller.
            String url = AtlasCache.atlasUrl(this.$context, this.$pais);
            StopGuard stopGuard = new StopGuard();
            try {
                File provinceDir = AtlasCache.provinceDir(this.$context, this.$key);
                return AtlasCache.estimateDownloadSize(provinceDir, this.$key,
                        BundleCache.createAssetSource(this.$context), new DispatchFunction2(1, stopGuard, url));
            } catch (Exception e) {
                // A failure while resolving the directory or estimating gives the same null as an
                // unsupported key, so callers cannot tell the two apart.
                return null;
            }
        }
        return null;
    }
}
