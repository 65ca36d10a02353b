package app.driver2

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject

object MapDownloader {
    /** Bytes still to download for the manifest's pieces (DownloadSizeCalculator). */
    suspend fun calculateDownloadSize(manifest: JSONObject, ctx: Context): Long =
        coroutineScope { (DownloadSizeCalculator(manifest, ctx, null) as suspend CoroutineScope.() -> Any?).invoke(this) as Long }
}

/** The JSON at baseUrl + path (RemoteJsonFetcher); a failed request or a bad body throws. */
suspend fun fetchRemoteJson(baseUrl: String, path: String): JSONObject =
    coroutineScope { (RemoteJsonFetcher(baseUrl, path, null) as suspend CoroutineScope.() -> Any?).invoke(this) as JSONObject }
