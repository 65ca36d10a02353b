/*
 * Builds and shows the "Nuestro proyecto" statistics dialog for the driver. It fetches project
 * figures off the main thread, or shows a short toast and stops if nothing comes back. It then
 * turns each figure into an optional text block, where a zero, blank or non-positive value gives
 * an empty string. The blocks are joined in a fixed order into one dialog message. When onlyIfIdle
 * is set, the current RideStore state can still cancel the dialog after the fetch.
 */
package app.driver2

import android.widget.Toast
import com.melsalix.chofer.MainActivity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showStatsDialog(project: String, activity: MainActivity, onlyIfIdle: Boolean) {
    val info = try {
        // The fetch runs on Dispatchers.IO and its result is cast to ProjectInfo?, so any thrown
        // Exception, including a failed cast, becomes null.
        withContext(Dispatchers.IO) { suspendCoroutineUninterceptedOrReturn<Any?> { ProjectFetcher(project, null).invoke(this, it) } as ProjectInfo? }
    } catch (e: Exception) {
        null
    }
    if (info == null) {
        Toast.makeText(activity, "No se pudo cargar ahora (revisa la conexión)", Toast.LENGTH_SHORT).show()
        return
    }
    val drivers = info.drivers
    val trips = info.trips
    val milestone = info.milestone
    val city = info.city
    val young = info.young
    val days = info.days
    val anniversary = info.anniversary
    val phrase = info.phrase
    val phraseAuthor = info.phraseAuthor
    val demoHours = info.demoHours
    val demoOpened = info.demoOpened
    val demoConsulted = info.demoConsulted
    val demoRequested = info.demoRequested
    val demoNoTaxi = info.demoNoTaxi
    val demoDays = info.demoDays
    val driversBefore = info.driversBefore
    val tripsPrevMonth = info.tripsPrevMonth
    val myTripsMonth = info.myTripsMonth
    // A milestone of 0 or less drops the line, for example 500 gives "…pasar los 500 pedidos…".
    val milestoneLine = if (milestone > 0) "🎉 Acabamos de pasar los $milestone pedidos entre todos.\n\n" else ""
    // With no anniversary text, days 1 gives "Hoy es el primer día" and days 5 gives "Llevamos 5
    // días rodando — mañana serán 6"; days of 0 or less drop the line.
    val daysLine = if (days <= 0) "" else if (anniversary.isBlank()) {
        if (days == 1) "Hoy es el primer día rodando${MainActivity.formatPlaceSuffix(activity, city)}.\n\n" else "Llevamos $days días rodando — mañana serán ${days + 1}.\n\n"
    } else "🎂 Hoy cumplimos $anniversary rodando${MainActivity.formatPlaceSuffix(activity, city)} — $days días.\n\n"
    // The earlier driver count shows only when it is positive and smaller than now: 9 before with
    // 12 now is shown, but 12 or 0 before is not.
    val walked = if (driversBefore in 1 until drivers) "  (hace un mes éramos $driversBefore)" else ""
    val monthCompare = if (tripsPrevMonth <= 0) "" else {
        // With 40 trips against 30 last month this gives "Son 10 más", and with 25 against 30 it
        // gives "Fueron 5 menos".
        val diff = trips - tripsPrevMonth
        if (diff > 0) "\nSon $diff más que el mes pasado." else if (diff < 0) "\nFueron ${-diff} menos que el mes pasado. Entre más estemos conectados en las horas pico, más se levanta." else "\nLos mismos que el mes pasado."
    }
    val mineLine = when {
        // "Ese lo hiciste TÚ" appears only when the driver's single trip is also the only trip in
        // total.
        myTripsMonth > 0 -> if (myTripsMonth == 1 && trips == 1) "\n\nEse lo hiciste TÚ." else if (myTripsMonth == 1) "\n\nDe esos, 1 lo hiciste TÚ." else "\n\nDe esos, $myTripsMonth los hiciste TÚ."
        young -> "\n\nTodavía no has hecho ninguno. Cuando te conectes, tu número cuenta aquí."
        else -> "\n\nEste mes aún no has hecho ninguno. Cuando te conectes, tu número cuenta aquí."
    }
    // For a young project the period counts its days instead of saying "Este mes".
    val period = if (young) (if (days == 1) "Hoy" else "En estos $days días") else "Este mes"
    val phraseBlock = if (phrase.isBlank()) "" else "\n\n“$phrase”" + if (phraseAuthor.isBlank()) "" else "\n— $phraseAuthor"
    // The demand section appears only when at least one person opened the app.
    val demand = if (demoOpened <= 0) "" else buildString {
        // Kind 16 turns an hour of the day into a label, for example 0 into "12:00 AM" and 13 into
        // "1:00 PM".
        val hourLabel = TextMapper(16)
        val hours = if (demoHours.isEmpty()) "" else " Pasó a las ${demoHours.joinToString(", ") { hour -> hourLabel(hour) as String }}."
        val lost = if (demoNoTaxi > 0) "\n\n⚠️ $demoNoTaxi ${if (demoNoTaxi == 1) "pidió" else "pidieron"} y no había NINGÚN taxi libre.$hours" else "\n\nNo se cayó ni un viaje por falta de taxis. Los cogimos todos."
        append("\n\nGENTE BUSCANDO TAXI · últimos $demoDays días\n\n")
        append("$demoOpened  abrieron la app buscando taxi\n")
        append("$demoConsulted  llegaron a poner un destino\n")
        append("$demoRequested  pidieron el taxi")
        append(lost)
        append("\n\nCuantos más estemos conectados, más de esas $demoOpened personas terminan viajando.")
    }
    // Don't interrupt a driver who is on duty with pending offers and no active trip.
    if (onlyIfIdle) {
        // This check runs after the fetch, so it sees the ride state at the moment the dialog
        // would open.
        val estado = RideStore.store.value
        if (estado.enServicio && estado.viaje == null && estado.ofertas.isNotEmpty()) return
    }
    // The dialog is stored on the activity, and its message adds "s" to "pedido" for every count
    // except 1.
    activity.alertDialog = RideHelpers.buildDialogTitle(SheetDialogBuilder(activity, 0), DriverUtils.iconForKind("proyecto"), "Nuestro proyecto", false)
        .setMessage("${milestoneLine}${daysLine}Somos ${
            if (drivers == 1) "1 chofer$walked${MainActivity.formatPlaceSuffix(activity, city)}.\n\n" else "$drivers choferes$walked${MainActivity.formatPlaceSuffix(activity, city)}.\n\n"
        }$period movimos $trips pedido${if (trips != 1) "s" else ""}.$monthCompare$mineLine$phraseBlock$demand" +
                "\n\nEsto no lo levanta una empresa: lo levantan los choferes, tú también. " +
                "Los precios que nos dices y las notas que dejas al cerrar turno llegan al despacho — con eso se decide.")
        .setPositiveButton("Cerrar", null)
        .show()
}
