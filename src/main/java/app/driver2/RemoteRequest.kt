package app.driver2

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Petición remota serializada con el cerrojo de [MapRepository] (suspend).
 */
internal class RemoteRequest(
    private val appContext: Context,
    private val qrObj: JSONObject,
    private val requestState: StopGuard,
    private val settings: (Any?, Any?) -> Any?,
) {
    /** Devuelve la respuesta de la petición o lanza excepción con el error de la petición. */
    suspend fun run(): String {
        // Only one request runs at a time. The cancel check happens after the lock is taken, and
        // the lock is released even on an exception.
        MapRepository.lock.withLock {
            // Petición cancelada mientras esperaba su turno: salir sin descargar nada.
            if (requestState.cancelled) throw Exception("cancelada")
            // The pieces of the manifest, fetched and checked by MapDownloadJob3.
            val valorRuta = withContext(Dispatchers.IO, MapDownloadJob3(qrObj, appContext, settings, "https://server.example", requestState, null) as suspend CoroutineScope.() -> Any?) as String
            return valorRuta
        }
    }
}
