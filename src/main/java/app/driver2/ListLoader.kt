package app.driver2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Carga la lista en segundo plano y la pasa al estado; si la carga falla no hace nada. */
class ListLoader(private val cityName: String) {
    suspend operator fun invoke() {
        val list = try {
            // A non-List result also throws, so the state stays unchanged.
            withContext(Dispatchers.IO) { BrandListFetcher(cityName)() } as List<*>
        } catch (e: Exception) {
            return
        }
        AlertStore.update(StateUpdater(1, list))
    }
}
