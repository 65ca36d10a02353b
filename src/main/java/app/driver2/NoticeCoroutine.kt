package app.driver2

import android.widget.Toast
import com.melsalix.chofer.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun noticeCoroutine(key: String, this_: MainActivity) {
    val res = try {
        withContext(
            Dispatchers.IO
        ) {
            ApiClient.sendAlert(
                key
            )
        }
    } finally {
        this_.eventBus.inProgress = false
    }

    if (res == null) {
        this_.showMessage("Sin conexión.")
        return
    }

    // Otra alerta propia en pantalla es más nueva que esta respuesta.

    val ui = RideStore.store.value
    // A different own alert fetched after this one was created takes priority, so this reply is
    // dropped.
    if (ui.alertaMia && ui.alertaId > 0 && ui.alertaId != res.alertId
        && res.createdAt > 0 && RideStore.lastFetch > res.createdAt) return

    // Alerta ya vista o anterior a la última sincronización.

    val seen = RideStore.seenIds.contains(res.alertId)
    if (seen || res.createdAt > 0 && RideStore.lastCheck > res.createdAt) {
        Toast.makeText(this_, "Tu aviso salió y el despacho ya lo cerró. Si sigues en apuros, vuelve a tocar el botón.",
            Toast.LENGTH_LONG).show()
        return
    }

    // Recorded so that older replies for other alerts are skipped later.
    RideStore.lastFetch = res.createdAt
    RideStore.applyUpdate(Act(7, res))
    this_.uploadStatus(res.delivered, res.alertId, 2)
}

/** The screen-state update by kind (kind 7 takes the own alert just sent); DispatchFunction under the name used here. */
typealias Act = DispatchFunction
