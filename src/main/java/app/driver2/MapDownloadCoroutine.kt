/*
 * Offers an offline map download. It finds the best province, fetches that province's manifest
 * JSON and the total download size on the IO dispatcher, then shows a confirm dialog. A missing
 * province or a failed manifest fetch ends it silently, but errors from the size step are not
 * caught.
 */
package app.driver2

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.SharedPreferences
import com.melsalix.chofer.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

suspend fun mapDownloadCoroutine(preferences: SharedPreferences, activity: MainActivity, mapKey: String) {
    // A failed lookup is treated the same as finding no province.
    val mapInfo: Province? = try {
        activity.findBestProvince("https://mapas.example")
    } catch (e: Exception) {
        null
    }
    if (mapInfo == null) {
        return
    }
    val assets = MapRepository.requiredFiles
    val mapJson: JSONObject? = try {
        withContext(
            Dispatchers.IO,
            RemoteJsonFetcher("https://mapas.example", mapInfo.manifest, null) as suspend CoroutineScope.() -> Any?
        ) as JSONObject
    } catch (e: Exception) {
        null
    }
    if (mapJson == null) {
        return
    }
    val totalBytes = (withContext(
        Dispatchers.IO,
        DownloadSizeCalculator(mapJson, activity, null) as suspend CoroutineScope.() -> Any?
    ) as Number).toLong()
    val bytes = totalBytes
    // Returns without asking when the activity is finishing, another dialog is showing, Wi-Fi is
    // off or the size is zero or less.
    if (activity.isFinishing || activity.isDialogShowing || !activity.isWifiConnected || bytes <= 0) {
        return
    }
    // Stores mapKey under mapa_wifi_dia before the dialog appears, so it is saved even if the user
    // declines.
    preferences.edit().putString("mapa_wifi_dia", mapKey).apply()
    // Size shown with a decimal comma, e.g. "12,3 MB"
    val sizeText = String.format(Locale.US, "%.1f MB", bytes / 1024.0 / 1024.0).replace('.', ',')
    // The positive button hands the manifest, province and size text to DialogClickListener2, and
    // the negative button only dismisses.
    val dialog: AlertDialog = buildDialogTitle(
        AlertBuilder(activity, 0),
        DriverUtils.iconForKind("mapa"),
        "Descargar mapa",
        false
    )
        .setMessage(
            "El mapa de ${mapInfo.name} para usarlo sin señal. Pesa $sizeText" +
                ".\n\nPuedes seguir trabajando mientras baja. Si se corta, sigue donde iba."
        )
        .setPositiveButton(
            "Descargar ($sizeText)",
            DialogClickListener2(activity, mapJson, mapInfo, sizeText)
        )
        .setNegativeButton("Ahora no", null as DialogInterface.OnClickListener?)
        .show()
    activity.bindDialogScope(dialog)
}
