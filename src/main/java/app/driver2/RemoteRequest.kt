package app.driver2

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

/**
 * Petición remota serializada con el cerrojo de [MapRepository] (suspend).
 */
internal class RemoteRequest(
    private val appContext: Context,
    private val qrObj: JSONObject,
    private val requestState: StopGuard,
    private val settings: (Float, Boolean) -> Unit,
) {
    /** Devuelve la respuesta de la petición o lanza excepción con el error de la petición. */
    suspend fun run(): String {
        // Only one request runs at a time. The cancel check happens after the lock is taken, and
        // the lock is released even on an exception.
        MapRepository.lock.withLock {
            // Petición cancelada mientras esperaba su turno: salir sin descargar nada.
            if (requestState.cancelled) throw Exception("cancelada")
            // The pieces come down (MapDownloadJob3: resumed, size and SHA-256 checked); its answer is the version.
            @Suppress("UNCHECKED_CAST")
            val valorRuta = coroutineScope { (MapDownloadJob3(qrObj, appContext, settings as Function2<Any?, Any?, Any?>, "https://server.example", requestState, null) as suspend CoroutineScope.() -> String)(this) }
            return valorRuta
        }
    }
}
