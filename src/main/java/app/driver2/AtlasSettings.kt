package app.driver2

import android.content.Context
import app.assets.AssetSource

/** Where a province's atlas install takes the parts bundled with the app from. */
object AtlasSettings {
    fun read(ctx: Context): AssetSource = BundleCache.createAssetSource(ctx)
}
