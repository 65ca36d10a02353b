package app.driver2

import android.app.AlertDialog
import com.melsalix.chofer.MainActivity
import kotlin.jvm.internal.Ref

/** Recoge el estado con [TripAlertAction]; no termina mientras el flujo siga activo. */
class LogoutTask(private val request: Ref.BooleanRef, private val dialog: AlertDialog, private val activity: MainActivity) {
    /**
     * One TripAlertAction, built once, receives every state value of this collection.
     */
    suspend operator fun invoke(): Nothing = RideStore.store.collect(TripAlertAction(request, dialog, activity, 1))
}
