/*
 * Downloads an APK into a cache subfolder, resuming a partial file with an HTTP Range request when
 * one exists. invoke deletes every other file in that folder, asks openResponse for bytes from the
 * current file length, and starts again from zero on a 416 reply. It then streams the body to
 * disk, appending only when the server answered 206. When the length is known, progress goes to
 * the bar and label on the main thread after each chunk, and a body that ends short throws.
 */
package app.driver2

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class ApkDownloader(
    private val activity: Activity,
    private val apkInfo: VersionInfo,
    private val client: OkHttpClient,
    private val downloadUrl: String,
    private val bar: ProgressBar,
    private val label2: TextView
) {
    companion object {
        /**
         * Sends a GET to the base URL, minus trailing slashes, plus apkInfo.apkPath, and blocks
         * until the reply arrives; the caller must close the returned response.
         */
        fun openResponse(client: OkHttpClient, url: String, apkInfo: VersionInfo, offset: Long): Response {
            val request = Request.Builder().apply {
                url(url.trimEnd('/') + apkInfo.apkPath)
                get()
                if (offset > 0) header("Range", "bytes=$offset-")
            }.build()
            return client.newCall(request).execute()
        }
    }

    suspend operator fun invoke(): File {
        val dir = File(activity.cacheDir, "descargas").apply { mkdirs() }
        val apk = File(dir, "driverapp-chofer-${apkInfo.versionName}.apk")
        // Only this version's file is kept, so a partial download of the same version survives
        // while files for other versions are removed.
        dir.listFiles()?.forEach { if (it.name != apk.name) it.delete() }

        var have = if (apk.exists()) apk.length() else 0L
        var response =
            openResponse(client, downloadUrl, apkInfo, have)
        // 416: the partial file no longer fits the server's copy, start over.
        if (response.code == 416) {
            response.close()
            apk.delete()
            have = 0
            response = openResponse(client, downloadUrl, apkInfo, 0)
        }
        val status = response.code
        response.use { resp ->
            if (!resp.isSuccessful) throw Exception("HTTP $status")
            // Appends only when the server honoured the range (206) and bytes were already on
            // disk; a 200 reply overwrites the file from the start.
            val resuming = true and (status == 206 && have > 0)
            val base = if (resuming) have else 0L
            val body = resp.body!!
            // Expected final size, for example 4,000,000 bytes on disk plus a 6,000,000 byte body
            // gives 10,000,000; an unknown body length gives -1, which turns off both progress and
            // the completeness check.
            val length = if (body.contentLength() > 0) base + body.contentLength() else -1L
            val total = length.coerceAtLeast(1L)
            var current = base
            FileOutputStream(apk, resuming).use { output ->
                body.byteStream().use { input ->
                    val buf = ByteArray(16384)
                    while (true) {
                        val n = input.read(buf)
                        if (n == -1) break
                        output.write(buf, 0, n)
                        current += n
                        if (length > 0) {
                            // For example, 5,000,000 of 10,000,000 bytes gives 50.
                            val percent = (current * 100 / total).toInt()
                            withContext(Dispatchers.Main) {
                                bar.progress = percent
                                label2.text = "$percent%"
                            }
                        }
                    }
                }
            }
            if (length > 0 && current < length) throw Exception("descarga_incompleta")
        }
        return apk
    }
}
