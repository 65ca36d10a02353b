package app.driver2

import android.app.Activity

class DeferredActionLauncher(private val model: StatusTextView, private val activity: Activity, private val payload: String) {
    /**
     * This never returns normally; launch it in a scope whose cancellation should stop the alerts.
     */
    suspend fun run() {
        val scheduler = AlertStore.current
        val toRun = TripAlertAction(model, activity, payload, 0)
        // El flujo compartido no termina: se colecta hasta que se cancele la corrutina
        scheduler.collect(toRun)
    }
}
