package app.driver2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// reporte de zona de un toque, enviado en el hilo de IO
class ZoneReportJob(private val cellX: Int, private val cellY: Int, private val note: String) {
    suspend fun run() {
        // Network call runs on IO; its exceptions reach the caller.
        withContext(Dispatchers.IO) { ApiClient.sendZoneReport(cellX, cellY, note) }
    }
}
