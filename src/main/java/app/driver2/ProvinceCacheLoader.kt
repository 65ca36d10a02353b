package app.driver2

import android.content.Context
import kotlinx.coroutines.sync.withLock

/** Descarga e instala el atlas de una provincia permitida. */
object ProvinceCacheLoader {
    suspend fun ProvinceCacheLoader(
        provinceId: String,
        ctx: Context,
        token: String,
        onProgress: MultiFunction,
        shouldCancel: ConditionalAuthCheck,
        onGenerationAdvanced: StateActionFunction,
        activationGate: StopGuard,
    ) = run {
        // A province outside the allowed set fails before any lock is taken or any work is done.
        if (!AtlasCache.ALLOWED_PROVINCES.contains(provinceId)) {
            throw Exception("atlas_provincia_no_permitida")
        }
        val dest = AtlasCache.driverAtlasUrl(ctx, token)
        // The generation is read before waiting on the lock, so it is the count at the time of the
        // call.
        val gen = AtlasCache.getSessionCount(AtlasCache.provinceDir(ctx, provinceId))
        // Las instalaciones se hacen de a una
        AtlasCache.INDEX_LOCK.withLock {
            val result = AtlasCache.installAtlas(
                AtlasCache.provinceDir(ctx, provinceId),
                provinceId,
                ProgressForwarder(0, onProgress, dest),
                shouldCancel,
                onGenerationAdvanced,
                activationGate,
                gen,
                AtlasSettings.read(ctx),
            )
            // Ya terminó: se saca la provincia de las descargas en curso
            synchronized(AtlasCache.activeDownloads) {
                // The key must be the same absolute path used when the download was registered.
                // This line runs only if installAtlas returns normally.
                AtlasCache.activeDownloads.remove(AtlasCache.provinceDir(ctx, provinceId).absolutePath)
            }
            result
        }
    }
}
