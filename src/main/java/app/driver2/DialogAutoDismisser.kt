package app.driver2

import android.app.AlertDialog
import kotlinx.coroutines.flow.first

/** Espera a que el estado cumpla [ActiveStateCheck] y cierra el diálogo si sigue abierto. */
class DialogAutoDismisser(private val dialog: AlertDialog) {
    /**
     * If no state ever passes the check, this suspends and the dialog is never closed here.
     */
    suspend operator fun invoke() { RideStore.store.first(ActiveStateCheck(2, null) as suspend (TripState) -> Boolean); if (dialog.isShowing) dialog.dismiss() }
}
