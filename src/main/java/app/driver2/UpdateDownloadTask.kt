/*
 * Downloads an app update under a progress sheet that cannot be cancelled, then installs it.
 * UpdateInstaller.install builds the bar and status text, shows the sheet and launches
 * updateDownloadTask in the activity's scope. That task downloads on IO and compares the APK's
 * signer with the installed app. It then either installs the file or deletes it and explains why.
 * Every failure path dismisses the sheet before showing its message.
 */
package app.driver2

import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Build
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private suspend fun updateDownloadTask(activity: Activity, dialog: AlertDialog, info: VersionInfo, url: String, bar: ProgressBar, statusText: TextView) {
        try {
            // This is a copy of the shared retry client with plain and TLS redirects both
            // disabled; the shared client itself is not changed.
            val noRedirClient = ApiClient.retryClient.newBuilder().followRedirects(false).followSslRedirects(false).build()
            // ApkDownloader gets the bar and status text to update, and its invocation yields the
            // downloaded file.
            val apk = withContext(Dispatchers.IO) { ApkDownloader(activity, info, noRedirClient, url, bar, statusText)() }
            // The sheet closes before any result dialog so that the two never overlap.
            dialog.dismiss()
            if (!isSameSigner(activity, apk)) {
                // Below API 28 signatures are read with the older flag; later versions use signing
                // certificates.
                val legacy = Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                // An archive the package manager cannot read means the download got truncated
                val archiveOk = activity.packageManager.getPackageArchiveInfo(
                    apk.absolutePath,
                    if (legacy) PackageManager.GET_SIGNATURES else PackageManager.GET_SIGNING_CERTIFICATES
                ) != null
                // The file is deleted in both mismatch cases, after the archive check that still
                // needs it.
                apk.delete()
                // A readable archive from another signer means the installed app cannot take this
                // update. An unreadable archive is reported as a cut download.
                val corrupt = !archiveOk
                val msg = if (corrupt)
                    "El archivo se cortó por el camino (pasa con la señal mala). No es nada grave: inténtalo otra vez cuando tengas mejor conexión."
                else
                    "La app que tienes instalada no la bajaste de AppViajes, así que no se le pueden poner las actualizaciones.\n\nDesinstálala y vuelve a instalarla desde appviajes.example. No pierdes nada: tu cuenta y tus viajes están en el servidor."
                SheetDialogBuilder(activity, 0)
                    .setTitle(if (corrupt) "La descarga llegó dañada" else "Esta app no se puede actualizar")
                    .setMessage(msg)
                    .setPositiveButton("Entendido", null)
                    .show()
                // Returning here skips installApk.
                return
            }
            installApk(activity, apk)
        } catch (e: Exception) {
            dialog.dismiss()
            // The message is chosen from the exception text: exactly "descarga_incompleta",
            // anything containing "HTTP", or else a generic one.
            val msg = when {
                e.message == "descarga_incompleta" -> "La descarga se cortó a la mitad. Inténtalo otra vez con mejor señal."
                // The exception's own text is shown to the user inside the parentheses.
                e.message?.contains("HTTP") == true -> "El servidor no pudo darnos la actualización (" + e.message + "). No es tu teléfono: inténtalo más tarde."
                else -> "No se pudo actualizar. Revisa tu conexión."
            }
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
        }
    }

/** Downloads a published version of the app and installs it, showing the download's progress. */
class UpdateInstaller(val activity: com.melsalix.chofer.MainActivity) {
    /** Starts the download of [info] from [base] in [activity]'s scope, under a progress sheet. */
    fun install(activity: com.melsalix.chofer.MainActivity, base: String, info: VersionInfo) {
        // The horizontal bar has a maximum of 100, so progress reads as a percentage.
        val bar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
        val statusText = TextView(activity)
        val panel = android.widget.LinearLayout(activity).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            // 20 dp is converted to pixels and used on all four sides.
            val pad = DriverUtils.dpToPx(activity, 20)
            setPadding(pad, pad, pad, pad)
            addView(bar)
            addView(statusText)
        }
        val dialog = AlertDialog.Builder(activity).setTitle("Descargando la versión ${info.versionName}")
            .setView(panel).setCancelable(false).create()
        dialog.show()
        // This uses the activity parameter, not the class property; base becomes the task's url.
        activity.scope.launch { updateDownloadTask(activity, dialog, info, base, bar, statusText) }
    }
}
