/*
 * Runs one map download and install, then tells the driver how it ended. The fetch runs on the IO
 * dispatcher through RemoteRequest, with a ProgressUpdater that feeds the progress bar and status
 * text. The resulting province record is then handed to the activity, followed by the activity's
 * requestChoice step when startNavigation is set. On both success and failure, the dialog is
 * dismissed and the given job cancelled before any message appears. The shared uiState flag
 * chooses a toast over a dialog, and every dialog shown is passed to the notifier.
 */
package app.driver2

import android.app.AlertDialog
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.melsalix.chofer.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.EOFException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Descarga e instala el mapa de la provincia. Si cualquier paso falla, se
 * cierra el diálogo, se cancela el trabajo en curso y se avisa al chófer.
 */
class MapDownloadJob2(
    private val activity: MainActivity,
    private val notifyUser: Boolean,
    private val downloadState: StopGuard,
    private val config: JSONObject,
    private val mapInfo: Province?,
    private val startNavigation: Boolean,
    private val expectedBytes: Long?,
    private val pausable: Boolean,
    private val dialog: AlertDialog,
    private val job: Job?,
    private val uiState: Ref.BooleanRef,
    private val notifier: DialogCallback,
    private val navigationCallback: (() -> Unit)?,
    private val progressTracker: CoroutineScope,
    private val progressBar: ProgressBar,
    private val statusText: TextView
) {
    suspend fun invoke() {
        try {
            activity.getSharedPreferences("chofer", 0)
            // The DriverActions condition is placed on downloadState before RemoteRequest receives
            // downloadState, so it is already set when the request runs.
            if (this.notifyUser) {
                this.downloadState.condition = DriverActions(activity, 25)
            }
            val r = ProgressUpdater(this.progressTracker, this.progressBar, this.statusText)
            val baseUrl = "https://naviruta.example"
            // withContext suspends until RemoteRequest.run returns on the IO dispatcher; an
            // exception thrown there skips every step below and goes straight to the catch block.
            withContext(Dispatchers.IO) { RemoteRequest(activity, config, downloadState, r).run() }
            var province = this.mapInfo
            // Without a given Province, one is built from config: the code comes from
            // MapRepository, the name from nombreProvincia (falling back to the activity's city
            // name for that code), plus the version and the required file list; the other fields
            // are empty, zero or null.
            if (province == null) {
                val code = MapRepository.provinceCode(this.config)
                val nombre = this.config.optString("nombreProvincia", activity.getCityName(MapRepository.provinceCode(this.config)))
                val version = this.config.optString("version")
                province = Province(code, nombre, version, "", 0L, null, MapRepository.requiredFiles, null, 10000)
            }
            activity.mapDownloadUrl(province)
            if (this.startNavigation) {
                activity.requestChoice(baseUrl, MapRepository.provinceCode(this.config), downloadState, notifyUser, expectedBytes, pausable)
            }
            // Dismiss and cancel come before the result branches, so every success path below
            // leaves with the dialog already closed.
            this.dialog.dismiss()
            job?.cancel()
            // The branches below are tried in order and each one returns, so exactly one message
            // is shown: a toast when uiState is set, then a dialog naming the given province when
            // it has no graph, then the callback path, then the question dialog, and otherwise the
            // plain dialog.
            if (this.uiState.element) {
                Toast.makeText(activity, "Mapa listo: ya navegas sin gastar datos.", Toast.LENGTH_LONG).show()
                return
            }
            if (this.mapInfo != null && !this.mapInfo.hasGraph()) {
                val b = this.mapInfo.name
                this.notifier.apply(activity.showMapDialog("Mapa listo", "Ya tienes el mapa de $b: lo verás sin señal en tus viajes a $b."))
                this.navigationCallback?.invoke()
                return
            }
            if (this.navigationCallback != null) {
                // nav_app is stored as "melsalix" before the callback, so guidance stays in this
                // app.
                activity.getSharedPreferences("chofer", 0).edit().putString("nav_app", "melsalix").apply()
                Toast.makeText(
                    activity,
                    "Mapa listo. Te guío desde aquí.",
                    Toast.LENGTH_LONG
                ).show()
                this.navigationCallback.invoke()
                return
            }
            // getNavApp is compared with the same value the callback path stores, so a driver who
            // has already chosen it gets the plain dialog at the end instead of the question.
            if (activity.getNavApp() != "melsalix") {
                val builder = buildDialogTitle(SheetDialogBuilder(activity, 0), DriverUtils.iconForKind("mapa"), "Mapa listo", false)
                    .setMessage("Ya puedes navegar sin gastar datos por toda la provincia.\n\n¿Quieres que «Cómo llegar» te guíe con el mapa de NaviRuta? Te sigue por la calle, pasa solo por cada parada y no gasta datos. Lo cambias cuando quieras en tu perfil → «App para navegar».")
                // Only the positive button has an action, DialogActionListener with kind 15; the
                // negative button just closes the dialog.
                val shown = builder.setPositiveButton("Sí, el mapa de NaviRuta", DialogActionListener(activity, 15))
                    .setNegativeButton("Seguir con mi app", null).show()
                this.notifier.apply(shown)
                return
            }
            this.notifier.apply(activity.showMapDialog("Mapa listo", "Ya puedes navegar sin gastar datos por toda la provincia. No se vuelve a descargar al actualizar la app."))
        } catch (e: Exception) {
            // The catch repeats the success path's dismiss and cancel, so a failure also closes
            // the dialog and stops the job.
            this.dialog.dismiss()
            job?.cancel()
            val s: String
            // Both cancel cases share the message "cancelada". cancelled (set when the condition
            // stopped the download) tells a data-saving pause from a stop.

            if (e.message == "cancelada" && this.downloadState.cancelled) {
                s = "Descarga en pausa para no gastar tus datos. Lo bajado se guarda: la próxima vez sigue donde iba."
            } else if (e.message == "cancelada") {
                s = "Descarga detenida. Lo bajado se guarda: la próxima vez sigue donde iba."
            } else {
                val message = e.message
                // For a sin_espacio message, the text after the last colon is read as a byte
                // count, or 0 when there is no colon or no number. It is shown in MB with one
                // decimal and a comma: "sin_espacio:1572864" gives "1,5 MB".
                if (message != null && message.startsWith("sin_espacio")) {
                    val message1 = e.message
                    val bytes = if (message1 != null) message1.substringAfterLast(':', message1).toLongOrNull() ?: 0L else 0L
                    val mb = String.format(Locale.US, "%.1f", bytes / 1024.0 / 1024.0).replace('.', ',')
                    s = "No hay espacio en el teléfono: libera unos " + mb + " MB y vuelve a intentarlo."
                } else if (e.message != "descarga_incompleta" && e !is SocketException
                    && e !is SocketTimeoutException && e !is ProtocolException
                    && e !is EOFException && e !is UnknownHostException
                ) {
                    // This branch is reached only when the message is not descarga_incompleta and
                    // the exception is none of the listed network types; those cases get the
                    // interrupted-connection message instead.
                    if (e.message == "mapa_corrupto") {
                        s = "El mapa llegó dañado y se descartó. Inténtalo otra vez cuando tengas mejor señal."
                    } else {
                        s = "No se pudo completar la descarga. Revisa la conexión y el espacio disponible antes de reintentar."
                    }
                } else {
                    s = "Se interrumpió la conexión. Lo descargado se conserva. Cuando tengas señal, vuelve a tocar Descargar."
                }
            }
            // Same switch as on success: a toast when uiState is set, otherwise a "Mapa sin datos"
            // dialog handed to the notifier.
            if (this.uiState.element) {
                Toast.makeText(activity, s, Toast.LENGTH_LONG).show()
            } else {
                this.notifier.apply(activity.showMapDialog("Mapa sin datos", s))
            }
        }
    }
}
