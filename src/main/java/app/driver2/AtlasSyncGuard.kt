package app.driver2

/** The guard atlasSync hands to AtlasCache.ensureAllProvinces: the StopGuard its downloads go through. */
typealias AtlasSyncGuard = StopGuard
