package app.driver2

import com.melsalix.chofer.ServicioChofer
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ServiceStartJob(
    private val service: ServicioChofer
) : suspend (CoroutineScope) -> Unit {
    /** As a coroutine body launched from Java; [completion] is the body's continuation slot, unused. */
    constructor(service: ServicioChofer, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(service)

    override suspend fun invoke(scope: CoroutineScope) = run()

    /**
     * Connects the socket only when active2 is set. Otherwise it does nothing.
     */
    suspend fun run() {
        if (service.active2) {
            service.connectSocket()
        }
    }
}
