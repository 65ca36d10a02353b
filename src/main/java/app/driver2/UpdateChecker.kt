/*
 * Checks for a new version, stores the result on the activity and updates the banner, then may
 * show one dialog. It either offers the update, at most once a day per version code, or at startup
 * reminds a driver absent three or more days to connect. alertShown is set before either dialog
 * opens, so later passes on the same activity skip both.
 */
package app.driver2

import android.content.SharedPreferences
import com.melsalix.chofer.MainActivity

/** Busca una versión nueva y la ofrece en un diálogo; si no se mostró
 *  ninguno, recuerda conectarse tras 3 días o más sin hacerlo. */
suspend fun updateChecker(pf: SharedPreferences, activity: MainActivity, alArrancar: Boolean, dias: Int) {
    val base = "https://server.example"
    val actual = DriverUtils.updates.checkForUpdate(base).also { activity.phoneBinding = it }
    activity.showUpdateBanner(actual)
    // The offer is skipped during an active trip, while turno_disponible is saved, or while
    // another dialog is open.
    if (actual != null && !activity.alertShown && !MainActivity.hasActiveTrip() && !pf.contains("turno_disponible") && !activity.isDialogShowing()) {
        // Como mucho una vez al día por versión
        val pfUp = activity.getSharedPreferences("chofer", 0)
        // The key embeds the version code, so declining one version does not silence the next.
        val lastNo = pfUp.getLong("upd_no_${actual.versionCode}", 0)
        if (System.currentTimeMillis() - lastNo >= 24 * 60 * 60 * 1000L) {
            activity.alertShown = true
            val installer = UpdateInstaller(activity)
            val ofs = activity.getSharedPreferences("chofer", 0)
            // Only declining or cancelling records the time; tapping update records nothing.
            val dismiss = {
                ofs.edit().putLong("upd_no_${actual.versionCode}", System.currentTimeMillis()).apply()
            }
            // A blank size drops the size from both the message and the button label.
            val peso = DriverUtils.formatBytes(actual.bytes)
            activity.activeDialog = SheetDialogBuilder(activity, 0)
                .setTitle("Hay una versión nueva")
                .setMessage("La versión ${actual.versionName} ya está lista." +
                    (if (peso.isNotBlank()) "\n\nLa descarga pesa $peso de datos." else "") +
                    "\n\nPuedes actualizar ahora o cuando quieras: abajo en la pantalla te queda el aviso.")
                .setCancelable(true)
                .setPositiveButton(
                    if (peso.isNotBlank()) "Actualizar ($peso)" else "Actualizar ahora"
                ) { _, _ -> installer.install(activity, base, actual) }
                .setNegativeButton("Ahora no") { _, _ -> dismiss() }
                .setOnCancelListener { dismiss() }
                .show()
            // Returning here keeps the reminder from stacking on the update dialog.
            return
        }
    }
    // Sin diálogo de actualización y al arrancar: recordatorio tras 3 días
    // o más sin conectarse, nunca encima de otro diálogo.
    if (!activity.alertShown && alArrancar && !MainActivity.checkOfferedTrip(activity)) {
        if (dias >= 3 && !activity.alertShown && !AlertStore.current.value.enServicio &&
            !activity.isDialogShowing()) {
            activity.alertShown = true
            val pf = activity.getSharedPreferences("chofer", 0)
            val msgs = activity.filteredChats()
            // tip_idx modulo the message count picks the tip, so an index of 5 with 3 messages
            // shows the third one.
            val i = pf.getInt("tip_idx", 0) % msgs.size
            activity.activeDialog = SheetDialogBuilder(activity, 0)
                .setTitle("¡Qué bueno verte!")
                .setMessage("Hace $dias días que no te conectas. Toca \"Comenzar turno\" y vuelve a ganar.\n\n${msgs[i]}")
                .setPositiveButton("Entendido", null)
                .show()
        }
    }
}
