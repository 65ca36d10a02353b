package app.driver2

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.melsalix.chofer.FotoEntregaWorker
import com.melsalix.chofer.MedidorPendienteWorker
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Delivery photos still to send, one "<viajeId>.jpg" per trip in "fotos_entrega" of
 * noBackupFilesDir; FotoEntregaWorker sends them in the background.
 */
object DeliveryPhotoQueue {

    fun dir(context: Context): File = File(context.noBackupFilesDir, "fotos_entrega")

    /** Has FotoEntregaWorker send the queue once online; a photo kept while it runs gets a run of its own. */
    fun enqueue(context: Context) {
        WorkManager.getInstance(context).enqueueUniqueWork("fotos_entrega", ExistingWorkPolicy.APPEND_OR_REPLACE,
            OneTimeWorkRequestBuilder<FotoEntregaWorker>()
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build())
    }

    /**
     * Sends each queued photo (POST /api/chofer/foto-entrega). Saved and refused photos leave the
     * queue; 0, 401, 408, 429, 5xx and "foto_no_guardada" keep it for a retry, as PhotoUploader2
     * judges. True while some photo remains to retry; without a session nothing is sent.
     */
    suspend fun doBackgroundWork(context: Context): Boolean = withContext(Dispatchers.IO) {
        val token = DriverUtils.getPrefs(context).getString("token", null) ?: return@withContext false
        var pending = false
        for (file in dir(context).listFiles() ?: emptyArray()) {
            // The photo as JpgSaver reads it for upload, in base64 on one line (photoEncodeCoroutine).
            val foto = photoEncodeCoroutine((JpgSaver(dir(context), file, file.name, null) as suspend CoroutineScope.() -> Any?)(this) as DecodeResult)
            val (code, reason) = (PhotoUploader(file.nameWithoutExtension, foto, "https://backend.example", token, null)
                as suspend CoroutineScope.() -> Pair<Int, String>)(this)
            val retry = code == 0 || code == 401 || code == 408 || code == 429 || code >= 500 || reason == "foto_no_guardada"
            if (retry) pending = true else file.delete()
        }
        pending
    }
}

/**
 * The meter saved by DriverUtils.saveMedidor ("medidor_<driverId>") is pending while the server has
 * not acknowledged its shift and version (DriverUtils.updateAckVersion); MedidorPendienteWorker
 * sends it in the background.
 */
object PendingMeter {

    /** Has MedidorPendienteWorker send the meter once online (at the shift's end and at start). */
    fun enqueue(context: Context) {
        WorkManager.getInstance(context).enqueueUniqueWork("medidor", ExistingWorkPolicy.APPEND_OR_REPLACE,
            OneTimeWorkRequestBuilder<MedidorPendienteWorker>()
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build())
    }

    /**
     * Sends the signed-in driver's meter as its shift summary (POST /api/chofer/turno-resumen) when
     * it is pending; a 2xx records it as acknowledged. True while it stays pending.
     */
    suspend fun doBackgroundWork(context: Context): Boolean = withContext(Dispatchers.IO) {
        val prefs = DriverUtils.getPrefs(context)
        val token = prefs.getString("token", null) ?: return@withContext false
        val driverId = DriverHelpers.decodeDriverId(token) ?: return@withContext false
        val json = prefs.getString(PrefsMigration.keyForUser(driverId, "medidor"), null) ?: return@withContext false
        val state = DriverUtils.parseTurno(org.json.JSONObject(json)) ?: return@withContext false
        if (prefs.getString(PrefsMigration.keyForUser(driverId, "medidor_ack_turno"), null) == state.shiftId &&
            prefs.getInt(PrefsMigration.keyForUser(driverId, "medidor_ack_version"), -1) == state.version) return@withContext false
        val body = org.json.JSONObject().put("medidor", org.json.JSONObject(json))
        val (code, _) = (TurnoSummaryFetcher("https://backend.example", token, body, null)
            as suspend CoroutineScope.() -> Pair<Int, String>)(this)
        if (code !in 200..299) return@withContext true
        (PrefsSaver(prefs, driverId, state, null) as suspend CoroutineScope.() -> Unit)(this)
        false
    }
}
