/*
 * Fetches one emergency alert on the IO dispatcher and turns the result into feedback on the
 * activity. A closed alert clears its cached caller and the alert header through AlertStore. An
 * alert that did not load falls back to AlertStore state and a caller cached in RideStore to offer
 * a call dialog. A loaded alert builds a scrolling list with the requester, photo thumbnails and
 * one call row per nearby driver. AlertStore.current is read both before and after the fetch, and
 * the victim's view adds a "Ya estoy bien" button.
 */
package app.driver2

import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import com.melsalix.chofer.MainActivity
import com.melsalix.chofer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EmergencyAlertTask(
    private val userId: String,
    private val alertId: Int,
    private val activity: MainActivity,
    private val errorMessage: String?,
    private val notifiedCount: Int
) {

    suspend fun run() {
        // Alerta propia antes de consultar: se usa si la respuesta dice que ya se cerró.
        val alertaPrevia = AlertStore.current.value.alertaId
        // The result carries either an alerta or a cerrada flag; when alerta is null and cerrada
        // is false, the code below falls back to local state.
        val resultado = withContext(Dispatchers.IO) { AlertFetchTask(alertId, userId).run() }
        val alerta = resultado.alerta
        if (alerta == null) {
            if (resultado.cerrada) {
                // La emergencia ya se cerró: avísale y limpia la cabecera. No es un error.
                val objetivoCerrada = if (alertId > 0) alertId else alertaPrevia
                if (objetivoCerrada > 0) {
                    RideStore.markSeen(objetivoCerrada)
                    // Marking it seen and dropping its cached caller stops the cache fallback
                    // below from finding a caller for a closed alert.
                    RideStore.cache.remove(objetivoCerrada)
                    AlertStore.applyUpdate(AlertClosedUpdate(activity, objetivoCerrada))
                    Toast.makeText(activity, "Esa alerta ya se cerró.", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity, errorMessage ?: "No hay ninguna emergencia abierta.", Toast.LENGTH_SHORT).show()
                }
                return
            }
            val estadoAg = AlertStore.current.value
            val miId = estadoAg.alertaId
            val miNomb = estadoAg.alertaQuienId
            val soyYo = estadoAg.alertaMia
            // The request counts as active when an alert is stored and the request is either
            // generic or names it: with miId 5, alertId 0 or 5 is active and alertId 7 is not.
            val esActiva = miId > 0 && (alertId == 0 || alertId == miId)
            // Es mi propia emergencia y no se pudo cargar quién está cerca: mi aviso sí salió.
            if (soyYo && esActiva) {
                Toast.makeText(activity, "Tu aviso SALIÓ. No se pudo cargar quién está cerca (sin datos): tu emergencia sigue abierta.", Toast.LENGTH_LONG).show()
                return
            }
            // Sin respuesta del servidor: usa lo que haya en caché para saber a quién llamar.
            val confirmado = when {
                // Cache entries are read as triples: the first two parts make the caller label and
                // the third is the phone. The stored alert id is looked up only when no positive
                // alertId was requested.
                alertId > 0 -> RideStore.cache[alertId] as Triple<String, String, String>?
                miId > 0 -> RideStore.cache[miId] as Triple<String, String, String>?
                else -> null
            }
            // A triple ("X", "Sedan", "555") gives "X · Sedan"; a blank second part leaves just
            // "X".
            val historialConfirmado = confirmado?.let { confirmadoAg ->
                confirmadoAg.first + (if (!confirmadoAg.second.isBlank()) " · " + confirmadoAg.second else "")
            }
            // Store fields are used only when alertaQuienId equals the stored alert id, so details
            // saved for another alert are not shown; otherwise label and phone stay empty.
            val quienAlerta = historialConfirmado
                ?: if (esActiva && miNomb == miId) estadoAg.alertaQuien else ""
            val tel = confirmado?.third
                ?: (if (esActiva && miNomb == miId) estadoAg.alertaTel else "")
            // The dialog needs a cached caller, or the active stored alert of someone else with
            // matching caller details; my own active alert already returned above.
            if (confirmado != null || (esActiva && !soyYo && miNomb == miId)) {
                // Only a cached caller for a different, explicitly requested alert is written back
                // to the store, leaving the stored alert's details as they are.
                if (confirmado != null && alertId > 0 && !soyYo && alertId != miId) {
                    AlertStore.applyUpdate(AlertCallerUpdate(alertId, quienAlerta, tel))
                }
                val dialogo = AlertBuilder(activity, 0).setTitle("🆘 Un chofer necesita ayuda")
                    .setMessage(
                        (if (!quienAlerta.isBlank()) quienAlerta + "\n\n" else "") +
                            "No se pudo cargar quién está cerca (sin datos). " +
                            (if (!tel.isBlank()) "Llámalo:" else "Intenta de nuevo cuando tengas señal.")
                    )
                    .setNegativeButton("Cerrar", null)
                if (!tel.isBlank()) {
                    dialogo.setPositiveButton("Llamar " + tel, LegalDocsDownloader(activity, tel, 6))
                }
                dialogo.show()
                return
            }
            // With no errorMessage, a non-negative notifiedCount shows the closed message and a
            // negative one shows nothing.
            val texto = errorMessage ?: if (notifiedCount >= 0) "La alerta se cerró" else null
            if (texto != null) Toast.makeText(activity, texto, Toast.LENGTH_SHORT).show()
            return
        }
        val radioKm = alerta.radiusKm
        val presenciaEstancada = alerta.freshOrigin
        val inactiva = alerta.inactiveAccount
        val orillaTransitable = alerta.measuring
        val disponibles = alerta.fleet
        val soyVíctima = alerta.isMissing
        val clienteLat = alerta.requester.latitude
        val clienteTel = alerta.requester.phone
        val clienteFotoAuto = alerta.requester.carPhoto
        val clienteFotoFoto = alerta.requester.driverPhoto
        val clienteAuto = alerta.requester.car
        val clienteNomb = alerta.requester.name
        // Own last position from the store; when it is null, rows get no distance measured from
        // me.
        val miIdSeguro = AlertStore.current.value
        val refTerrestreLat = miIdSeguro.ultimaLat
        val refTerrestreLng = miIdSeguro.ultimaLng
        val scroll = ScrollView(activity)
        val lista = LinearLayout(activity).also {
            // Orientation 1 is LinearLayout.VERTICAL, stacking header, photos, call rows and
            // driver rows.
            it.orientation = 1
            it.setPadding(activity.dpToPx(18), activity.dpToPx(10), activity.dpToPx(18), activity.dpToPx(4))
        }
        lista.addView(TextView(activity.themedContext()).also {
            // Cases are checked in order, so an inactive account wins over the count:
            // notifiedCount 1 reads "Avisaste a 1 chofer", 3 reads "Avisaste a 3 choferes".
            it.text = when {
                soyVíctima && inactiva -> "Pediste ayuda. El despacho ya tiene tu aviso."
                soyVíctima && notifiedCount > 0 ->
                    "Avisaste a $notifiedCount chofer" + (if (notifiedCount == 1) "" else "es") + ". Llámalos."
                soyVíctima && notifiedCount == 0 -> "⚠️ Ahora mismo no hay ningún otro chofer conectado. Llama al 106."
                soyVíctima -> "Pediste ayuda. Llama a los que están cerca."
                else -> clienteNomb + (if (!clienteAuto.isBlank()) " · $clienteAuto" else "")
            }
            it.textSize = 16f
            it.setTextColor(activity.getColor(R.color.text_main))
            it.setPadding(0, 0, 0, activity.dpToPx(10))
        })
        // Fotos de quien pidió ayuda, para reconocerlo.
        if (!soyVíctima && (!clienteFotoFoto.isBlank() || !clienteFotoAuto.isBlank())) {
            val fotos = LinearLayout(activity).also {
                // Orientation 0 is horizontal, so the two photos sit side by side.
                it.orientation = 0
                it.setPadding(0, 0, 0, activity.dpToPx(10))
            }
            lista.addView(fotos)
            listOf(clienteFotoFoto, clienteFotoAuto).forEach { ref ->
                if (!ref.isBlank()) {
                    activity.uiScope.launch { ThumbnailLoader(userId, ref, fotos, activity) }
                }
            }
        }
        if (!soyVíctima && !clienteTel.isBlank()) {
            lista.addView(MainActivity.createCallRow(activity, "Llamar a $clienteNomb", clienteTel))
        }
        // The map button appears whenever the fleet is non-empty, even if every driver is later
        // skipped for lacking a phone.
        if (disponibles.isNotEmpty()) {
            lista.addView(Button(activity).also {
                it.text = "Ver el mapa de quién está cerca"
                it.setOnClickListener(PhotoRejectDialog(activity, 25))
            })
        }
        // Referencia para ordenar por cercanía: la posición de la emergencia o, si no hay, la última propia.
        val latRef = if (clienteLat != 0.0) clienteLat else refTerrestreLat
        val lngRef = if (clienteLat != 0.0) alerta.requester.longitude else refTerrestreLng
        // While measuring, the server's order is kept; otherwise drivers are sorted against this
        // reference point.
        val amigos = if (orillaTransitable) disponibles else disponibles.sortedWith(SeenUpdater(latRef, lngRef))
        if (amigos.isEmpty()) {
            if (inactiva) {
                lista.addView(TextView(activity.themedContext()).also {
                    it.text = "Tu cuenta no está activa, así que aquí no sale la lista de compañeros. " +
                        "Tu aviso quedó en el despacho. Si corres peligro, llama al 106."
                    it.setTextColor(activity.getColor(R.color.coral))
                    it.setTextSize(15f)
                })
            } else if (!soyVíctima || notifiedCount != 0) {
                lista.addView(TextView(activity.themedContext()).also {
                    it.text = "No hay ningún otro chofer conectado ahora mismo."
                    it.setTextColor(activity.getColor(R.color.text_soft))
                    it.setTextSize(14f)
                })
            }
        } else {
            val tope = alerta.nearestOnly
            lista.addView(TextView(activity.themedContext()).also {
                // Branches run in order: unknown location while measuring without a fresh origin,
                // radius 0 or less as an unbounded list, nearestOnly as a warning that nobody is
                // within the radius, measuring with some negative distances, then the plain
                // within-radius text.
                it.text = when {
                    orillaTransitable && !presenciaEstancada ->
                        "No se sabe dónde está ${if (soyVíctima) "tu teléfono" else clienteNomb} ahora mismo, " +
                            "así que no se pueden calcular distancias. Estos están trabajando:"
                    radioKm <= 0 -> "Trabajando ahora — del más cerca al más lejos"
                    tope -> "Ahora mismo no hay ningún chofer localizado a menos de " +
                        DriverHelpers.formatKm(radioKm) +
                        (if (amigos.any { chofer -> chofer.distanceKm < 0 }) " (alguno no tiene posición reciente)" else "") +
                        ". Estos son los más cercanos:"
                    orillaTransitable && amigos.any { chofer -> chofer.distanceKm < 0 } ->
                        "Los que pueden llegar — del más cerca al más lejos (alguno sin posición reciente)"
                    else -> "A menos de " +
                        DriverHelpers.formatKm(radioKm) +
                        " de ${if (soyVíctima) "ti" else clienteNomb} — del más cerca al más lejos"
                }
                // nearestOnly also turns the headline coral.
                it.setTextColor(activity.getColor(if (tope) R.color.coral else R.color.text_soft))
                it.setTextSize(12.5f)
                it.setPadding(0, activity.dpToPx(8), 0, activity.dpToPx(4))
            })
            for (chofer in amigos) {
                // Every row is a call row, so drivers without a phone are left out.
                if (chofer.phone.isBlank()) continue
                val km = chofer.distanceKm
                val carro = chofer.car
                // A non-negative distanceKm is shown as given. While measuring, a negative one
                // reads as "sin posición reciente" when freshOrigin is set and as nothing
                // otherwise. Outside measuring, a distance is computed from my last position when
                // it and the driver's latitude are known.
                val marco = when {
                    km >= 0 -> " · a " + DriverHelpers.formatKm(km) + " de ${if (soyVíctima) "ti" else clienteNomb}"
                    orillaTransitable && presenciaEstancada ->
                        " · sin posición reciente — pregúntale dónde está"
                    orillaTransitable -> "" // fila sin distancia
                    else -> {
                        // This fallback measures from my own position, hence "de ti" even on
                        // someone else's alert.
                        val m = if (refTerrestreLat != null && refTerrestreLng != null && chofer.latitude != 0.0)
                            DriverHelpers.haversineKm(refTerrestreLat, refTerrestreLng, chofer.latitude, chofer.longitude) else null
                        m?.let { " · a " + DriverHelpers.formatKm(it) + " de ti" } ?: ""
                    }
                }
                lista.addView(MainActivity.createCallRow(
                    activity,
                    chofer.name + (if (!carro.isBlank()) " · $carro" else "") + marco,
                    chofer.phone
                ))
            }
        }
        scroll.addView(lista)
        AlertBuilder(activity, 0)
            .setTitle(if (soyVíctima) "Pediste ayuda" else "🆘 Un chofer tiene un problema")
            .setView(scroll)
            .setNeutralButton("Llamar al 106", MainDialogClickListener(activity, 12))
            .also {
                // Only the victim gets the "Ya estoy bien" button, which receives the user id and
                // the loaded alert.
                if (soyVíctima) it.setPositiveButton("Ya estoy bien", DialogClickListener3(activity, userId, alerta, 8))
            }
            .setNegativeButton("Cerrar", null)
            .show()
    }
}

// The names this sheet gives to classes that stand under other names: the distance order of the
// fleet list, the dialog button that dials (kind 6) and the click that opens the SOS map (kind 25).
typealias SeenUpdater = DistanceComparator3
typealias LegalDocsDownloader = ActionClickListener5
typealias PhotoRejectDialog = DriverActionClickListener
