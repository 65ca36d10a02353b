/*
 * Runs one atlas sync off the main thread, records its outcome in SharedPreferences and then
 * reports back on the main thread. AtlasCache.ensureAllProvinces does the work on the IO
 * dispatcher and calls two lambdas to decide whether it may download and whether the session is
 * still live. Success, or waiting for Wi-Fi, stamps the atlas_ok_ key and clears atlas_fallo_. Any
 * other failure stamps atlas_fallo_ instead. The callback gets either the result or an error
 * message.
 */
package app.driver2

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.util.Log
import com.melsalix.chofer.MainActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

suspend fun atlasSync(
    ctx: Context,
    tenant: String,
    atlasKey: String,
    guard: StopGuard,
    prefs: SharedPreferences,
    soloWifi: Boolean,
    forzar: Boolean,
    activity: MainActivity,
    cancelado: AtomicBoolean,
    sesionId: Long?,
    sesionTerminada: AtomicBoolean,
    onResult: (SyncResult2?, String?) -> Unit,
) {
    var res: SyncResult2? = null
    var error: String? = null
    try {
        val provincias = app.driver2.AtlasCache.SUPPORTED_PROVINCES
        // Downloads are allowed when Wi-Fi is not required, when forced, or when the active
        // network is unmetered; a missing ConnectivityManager yields null, which fails the ==
        // false check and blocks downloading.
        val puedeDescargar = {
            (!soloWifi || forzar ||
                activity.getSystemService(ConnectivityManager::class.java)?.isActiveNetworkMetered == false) &&
                !cancelado.get()
        }
        // The session counts as live only with a non-null id that has not ended, while the
        // activity is not finishing.
        val sigueActiva = { sesionId != null && !sesionTerminada.get() && !activity.isFinishing }
        val alAvanzar: (Int) -> Unit = {}
        res = withContext(Dispatchers.IO) {
            app.driver2.AtlasCache.ensureAllProvinces(
                atlasKey,
                ctx,
                tenant,
                alAvanzar,
                puedeDescargar,
                sigueActiva,
                guard,
            )
        }
        val info = res
        // The version is cut to at most 12 characters for the log line.
        val v = info.version.take(12)
        Log.i(
            "FleetDriver",
            "atlas $atlasKey $v cambio=${info.changed} apagado=${info.poweredOff} nuevas=${info.created} reusadas=${info.reused} bytes=${info.downloaded}",
        )
        prefs.edit()
            .putLong("atlas_ok_$atlasKey", System.currentTimeMillis())
            .remove("atlas_fallo_$atlasKey")
            .apply()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine actually stops and is not recorded as a
        // failure.
        throw e
    } catch (e: Exception) {
        error = e.message ?: e.javaClass.simpleName
        Log.i("FleetDriver", "atlas $atlasKey sin cambio: $error")
        // Waiting for Wi-Fi counts as a successful check, not as a failure.
        if (soloWifi && error == "atlas_espera_wifi") {
            prefs.edit()
                .putLong("atlas_ok_$atlasKey", System.currentTimeMillis())
                .remove("atlas_fallo_$atlasKey")
                .apply()
        } else {
            prefs.edit().putLong("atlas_fallo_$atlasKey", System.currentTimeMillis()).apply()
        }
    }
    withContext(Dispatchers.Main) {
        // No callback runs once the activity is finishing.
        if (!activity.isFinishing) {
            onResult(res, error)
        }
    }
}
