/*
 * Checks that a downloaded APK is signed like the installed app, and installs an APK through a
 * PackageInstaller session. isSameSigner compares the certificate set read from the archive with
 * the set read from this app's installed package, both via signersOf. installApk streams the file
 * into a new session and registers a receiver for that session's status. It then commits with a
 * PendingIntent aimed at that receiver, which opens the system confirmation when the driver's
 * action is pending and unregisters itself on any other status.
 */
package app.driver2

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import java.io.File

/** The signing certificates of the installed app, or of the archive at [archivePath]; null when unreadable. */
@Suppress("DEPRECATION")
private fun signersOf(context: Context, archivePath: String?): Set<Signature>? {
    val pm = context.packageManager
    // Before Android P only GET_SIGNATURES exists; from P the certificates come from signingInfo.
    val legacy = Build.VERSION.SDK_INT < Build.VERSION_CODES.P
    val flags = if (legacy) PackageManager.GET_SIGNATURES else PackageManager.GET_SIGNING_CERTIFICATES
    val info = try {
        // getPackageArchiveInfo returns null for an unparsable file, which the elvis below turns
        // into a null result just like a missing package.
        if (archivePath != null) pm.getPackageArchiveInfo(archivePath, flags) else pm.getPackageInfo(context.packageName, flags)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    } ?: return null
    val firmas = if (legacy) info.signatures else info.signingInfo?.apkContentsSigners
    // A set makes the comparison ignore certificate order.
    return firmas?.toSet()
}

/** Whether [apk] is the same app, signed with the same certificates as the one installed. */
fun isSameSigner(context: Context, apk: File): Boolean {
    val nuevo = signersOf(context, apk.absolutePath) ?: return false
    val instalado = signersOf(context, null) ?: return false
    // Two empty sets would be equal, so an archive without signers never matches.
    return nuevo.isNotEmpty() && nuevo == instalado
}

/**
 * Hands [apk] to the system's package installer (a PackageInstaller session); the installer's own
 * confirmation is started when it asks for the driver's consent.
 */
fun installApk(context: Context, apk: File) {
    val app = context.applicationContext
    val installer = app.packageManager.packageInstaller
    val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
    val sessionId = installer.createSession(params)
    installer.openSession(sessionId).use { session ->
        session.openWrite("base.apk", 0, apk.length()).use { out ->
            apk.inputStream().use { it.copyTo(out) }
            session.fsync(out)
        }
        // The session id makes the action unique, e.g. session 12 gives
        // "<package>.INSTALACION.12", so concurrent installs do not hear each other.
        val accion = "${app.packageName}.INSTALACION.$sessionId"
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                val estado = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
                // The receiver stays registered here because the final status arrives in a later
                // broadcast, after the driver confirms.
                if (estado == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                    @Suppress("DEPRECATION")
                    val confirmar = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: return
                    ctx.startActivity(confirmar.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } else {
                    ctx.unregisterReceiver(this)
                }
            }
        }, IntentFilter(accion), if (Build.VERSION.SDK_INT >= 33) Context.RECEIVER_NOT_EXPORTED else 0)
        // FLAG_MUTABLE lets the installer add EXTRA_STATUS to the intent on API 31+; an immutable
        // intent would lose it.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0)
        val aviso = PendingIntent.getBroadcast(app, sessionId, Intent(accion).setPackage(app.packageName), flags)
        // Committing only after the receiver is registered means no status broadcast is missed.
        session.commit(aviso.intentSender)
    }
}
