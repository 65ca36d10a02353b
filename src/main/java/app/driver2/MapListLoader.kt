/*
 * Loads the list of map regions and lets the driver pick one to download. An empty list shows an
 * error message, and a single entry is resolved at once. Otherwise the entries are sorted by name,
 * the region holding the last known location is moved to the front, and each entry is labelled
 * with its storage state, size and navigation support before a list dialog is shown. Picking an
 * entry launches its download on the given scope, and the callback receives either the message or
 * the dialog.
 */
package app.driver2

import android.content.Context
import android.widget.ArrayAdapter
import com.melsalix.chofer.MainActivity
import com.melsalix.chofer.R
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MapListLoader(
    private val activity: MainActivity,
    private val resultCallback: DialogCallback,
    private val forceNavigation: Boolean,
    private val scope: CoroutineScope
) {
    suspend operator fun invoke() {
        val resultCallbackLocal = resultCallback
        activity.getSharedPreferences("chofer", Context.MODE_PRIVATE)
        val mapUrl = "https://driverapp.example"

        val lista = activity.fetchMapaCajas(mapUrl)
        if (lista.isEmpty()) {
            resultCallbackLocal.apply(
                activity.showMessage(
                    "No se pudo consultar el mapa",
                    "Revisa tu conexión e inténtalo otra vez."
                )
            )
            return
        }

        if (lista.size == 1) {
            activity.resolveMapDownload(mapUrl, lista[0], forceNavigation)
            return
        }

        val coords = activity.lastLocation()
        // When no last location is available there is no current zone, so nothing is moved or
        // tagged.
        val currentZone = coords?.let { (lat, lng) ->
            detectCurrentZone(lista, lat, lng)
        }
        // PRIMARY strength ignores accents and case, so Ávila sorts beside Avila instead of after
        // every unaccented name.
        val co = Collator.getInstance(Locale("es", "ES")).apply { strength = Collator.PRIMARY }
        val ordenadas = lista.sortedWith(compareBy(co) { item -> item.name })
        // The zone the driver is in goes first, the rest keep their order.
        val items = ordenadas.filter { currentZone != null && it.name == currentZone } +
            ordenadas.filterNot { currentZone != null && it.name == currentZone }
        val labels = items.map { item ->
            val status = MapStorage.status(activity, item.name, item.version)
            val detail = when {
                status.saved -> "Guardado"
                status.updateAvailable -> "Actualización disponible"
                else -> String.format(Locale.US, "%.1f MB", item.sizeBytes / 1024.0 / 1024.0)
                    .replace('.', ',')
            }
            val subtitle = listOfNotNull(
                if (item.name == currentZone) "Tu zona" else null,
                detail,
                if (item.hasNavigation()) "Navegación" else "Solo mapa"
            ).joinToString(" · ")
            activity.listItem(item.title, subtitle)
        }

        val builder = buildDialogTitle(
            SheetDialogBuilder(activity, 0),
            DriverUtils.iconForKind("mapa"),
            "Mapas sin datos",
            false
        )
            .setAdapter(ArrayAdapter(activity, R.layout.taxi_simple_list_item, labels)) { _, which ->
                scope.launch {
                    activity.resolveMapDownload(mapUrl, items[which], forceNavigation)
                }
            }
            .setNegativeButton("Ahora no", null)

        val dlg = builder.show()
        resultCallbackLocal.apply(dlg)
    }

    /**
     * Returns the name of the province whose area matches the coordinates, or null when
     * findMatchingZone finds none.
     */
    private fun detectCurrentZone(
        provinces: List<Province>,
        lat: Double,
        lng: Double
    ): String? =
        findMatchingZone(provinces.map { it.toMatchResult() }, lat, lng)?.name

}
