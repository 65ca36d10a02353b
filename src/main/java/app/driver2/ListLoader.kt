package app.driver2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope

/** Carga la lista en segundo plano y la pasa al estado; si la carga falla no hace nada. */
class ListLoader(private val cityName: String) {
    suspend operator fun invoke() {
        val list = try {
            // A non-List result also throws, so the state stays unchanged.
            // BrandListFetcher is a coroutine body class; it runs in this IO block.
            withContext(Dispatchers.IO) { (BrandListFetcher(cityName, null) as suspend CoroutineScope.() -> Any?).invoke(this) } as List<*>

        } catch (e: Exception) {
            return
        }
        RideStore.update(StateUpdater(1, list))
    }
}
