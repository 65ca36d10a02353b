/*
 * Decides whether the driver needs an offline navigation map before routing. It then finishes,
 * offers a download, or explains why no map is available. run() may refresh the region from the
 * server, then checks for a local graph and an offered update, picks a target map, and fetches its
 * manifest on the IO dispatcher. After that it sizes the download and shows a dialog. Each exit
 * either calls finishCallback directly or shows a dialog whose buttons mostly lead to
 * finishCallback, tripCallback or downloadMap with finishCallback. A failed manifest fetch falls
 * back to the local map or to an offline warning.
 */
package app.driver2

import android.app.AlertDialog
import android.content.Context
import com.melsalix.chofer.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * regionInfo is the starting region and is replaced when refreshFromServer is true. finishCallback
 * runs when no download is needed or the driver declines one. tripCallback runs from every "Ver el
 * viaje en el mapa" button.
 */
class MapDownloadJob(
    private val activity: MainActivity,
    private val refreshFromServer: Boolean,
    private val regionInfo: ChoiceItem,
    private val finishCallback: ActivityRouteTask,
    private val tripCallback: NavigateTask
) {
    suspend fun run() {
        activity.getSharedPreferences("chofer", Context.MODE_PRIVATE)
        val baseUrl = "https://miflota.example"

        // 1. Refresh region info if requested
        var currentRegion = regionInfo
        if (refreshFromServer) {
            activity.fetchMapaCajas(baseUrl)
            currentRegion = activity.resolveMapProvider()
        }

        val hasLocalMap = OfflineMapRouter.hasGraph(activity, currentRegion.prov)
        // An update counts only when ofrecer is non-null and differs from cachedProvider. An offer
        // equal to the cached provider yields null, as if nothing were offered.
        val updateId = currentRegion.ofrecer?.takeIf { it != activity.cachedProvider }

        // 2. If local map exists and no update is offered, we are done
        if (hasLocalMap && updateId == null) {
            finishCallback.run()
            return
        }

        // 3. Find the province/map to potentially download
        val targetMap = if (updateId != null) {
            // With an update offered, the box list is fetched again, and only a box with that id
            // that also has a graph qualifies. Otherwise findBestProvince chooses.
            activity.fetchMapaCajas(baseUrl).firstOrNull { it.id == updateId && it.hasGraph() }
        } else {
            activity.findBestProvince(baseUrl)
        }

        // 4. Handle cases with no map available
        if (targetMap == null && !hasLocalMap) {
            // This branch runs only with no target and no local map. With a local map but no
            // target, the flow continues and finishes through finishCallback at the manifest
            // check.
            val fix = activity.getRecentFix()
            val zones = MapRepository.loadIndex(activity).map { it.toSummary() }
            // A zone is looked up only when a recent fix exists; fix.first and fix.second are
            // passed as its two coordinates.
            val zone = if (fix != null) findMatchingZone(zones, fix.first, fix.second) else null

            // Cases are checked in order. No fix wins even when the index is empty, then an empty
            // index, then a matched zone named in the text, and last a generic message.
            val (title, message) = when {
                fix == null -> "Elige el mapa de tu zona" to "Sin un GPS fiable no sé en qué provincia estás. Elige tu zona en «Mapas sin datos». Sigue con el mapa del viaje, que no necesita descargar nada."
                zones.isEmpty() -> "No se pudo consultar los mapas" to "Ahora no se puede saber qué mapa hay para tu zona. Sigue con el mapa del viaje, que no necesita descargar nada."
                zone != null -> "Sin mapa para guiarte aquí" to "${zone.name} todavía no tiene mapa para navegar sin conexión. Sigue con el mapa del viaje, que no necesita descargar nada."
                else -> "Sin mapa para guiarte aquí" to "Todavía no hay mapa sin conexión para esta zona. Sigue con el mapa del viaje, que no necesita descargar nada."
            }

            val builder = buildDialogTitle(SheetDialogBuilder(activity, 0), DriverUtils.iconForKind("mapa"), title, false)
                .setMessage(message)
                .setNeutralButton("Ver el viaje en el mapa") { _, _ -> tripCallback.run() }
                .setNegativeButton("Otra app") { _, _ ->
                    finishCallback.run()
                    activity.showCajaSheetDebounced()
                }

            // Only the no-fix case gets a positive button for choosing a map by hand.
            if (fix == null) {
                builder.setPositiveButton("Elegir mapa") { _, _ ->
                    activity.toast("Toca el botón Mapas 📦 y elige tu zona. Allí están los mapas que sí navegan sin conexión.")
                    activity.showMapaCajaSheet()
                }
            }
            builder.show()
            return
        }

        // 5. Fetch manifest for the target map
        val manifest = targetMap?.let {
            // Any exception from the manifest fetch becomes null instead of escaping run().
            try {
                withContext(Dispatchers.IO) { fetchRemoteJson(baseUrl, it.manifest) }
            } catch (e: Exception) {
                null
            }
        }

        // Reached when no target map exists, which here implies a local map, or when the manifest
        // fetch failed. With a local map, routing continues silently.
        if (manifest == null || targetMap == null) {
            if (hasLocalMap) {
                finishCallback.run()
                return
            }
            buildDialogTitle(SheetDialogBuilder(activity, 0), DriverUtils.iconForKind("mapa"), "Sin conexión para bajar el mapa", false)
                .setMessage("Ahora mismo no se puede descargar el mapa de MiFlota. Puedes seguir con el mapa del viaje o con otra app.")
                .setPositiveButton("Ver el viaje en el mapa") { _, _ -> tripCallback.run() }
                .setNegativeButton("Elegir otra app") { _, _ ->
                    finishCallback.run()
                    activity.showCajaSheetDebounced()
                }
                .show()
            return
        }

        // 6. Calculate download size
        val bytes = withContext(Dispatchers.IO) { MapDownloader.calculateDownloadSize(manifest, activity) }
        // Example: 15938355 bytes / 1024 / 1024 formats as "15.2 MB", and the swap turns it into
        // "15,2 MB". Locale.US guarantees the dot that the swap replaces.
        val mb = String.format(Locale.US, "%.1f MB", bytes / 1024.0 / 1024.0).replace('.', ',')

        // 7. Show download prompt
        if (hasLocalMap) {
            // Already has a map, but for another region
            val prompt = "Tu mapa es de ${activity.getCityName(currentRegion.prov)} y aquí no te puede guiar. El de ${targetMap.name} se baja UNA vez: $mb, sin gastar datos después.\n\nSi se corta, sigue donde iba. No borra el que ya tienes."
            // Both prompts pass finishCallback to downloadMap and differ in text and in the
            // negative button; here declining only runs finishCallback.
            buildDialogTitle(SheetDialogBuilder(activity, 0), DriverUtils.iconForKind("mapa"), "Estás en ${targetMap.name}", false)
                .setMessage(prompt)
                .setPositiveButton("Descargar y guiarme") { _, _ -> activity.downloadMap(manifest, targetMap, finishCallback) }
                .setNeutralButton("Ver el viaje en el mapa") { _, _ -> tripCallback.run() }
                .setNegativeButton("Seguir con el que tengo") { _, _ -> finishCallback.run() }
                .show()
        } else {
            // Scenario: No map at all
            val prompt = "El mapa de MiFlota te lleva por la calle hasta cada parada, SIN gastar datos y donde no hay señal. Se baja UNA vez: $mb (solo ${targetMap.name}).\n\nSi se corta, sigue donde iba. Después no vuelve a descargarse."
            // With no local map at all, declining also opens the box sheet after finishCallback.
            buildDialogTitle(SheetDialogBuilder(activity, 0), DriverUtils.iconForKind("mapa"), "Te falta el mapa para guiarte", false)
                .setMessage(prompt)
                .setPositiveButton("Descargar y guiarme") { _, _ -> activity.downloadMap(manifest, targetMap, finishCallback) }
                .setNeutralButton("Ver el viaje en el mapa") { _, _ -> tripCallback.run() }
                .setNegativeButton("Otra app") { _, _ ->
                    finishCallback.run()
                    activity.showCajaSheetDebounced()
                }
                .show()
        }
    }
}
