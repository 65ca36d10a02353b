package app.driver2

import com.melsalix.chofer.ServicioChofer

/** Reconectar de verdad sólo si el ciclo SIGUE activo y la conexión pedida SIGUE siendo la vigente. */
suspend fun DeferredServiceRestart(service: ServicioChofer, attempt: Int, retryNow: Boolean, forceFull: Boolean) {
    // A newer deferred restart changes deferTask, so this older attempt does nothing.
    if (service.currentLoop && attempt == service.deferTask.get()) service.serviceRevertResume(retryNow, forceFull)
}
