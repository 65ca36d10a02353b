package app.driver2

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * Pide una página del historial de viajes, a partir del ancla (fin e id) o desde la más reciente.
 */
class AlertsFetcher(private val end: Long?, private val id: String?, private val token: String) {
    /**
     * Blocking call; the caller runs it on an I/O thread. Returns the body text, and a non-2xx
     * reply throws HttpStatusException.
     */
    fun run(): String {
        val url = "https://server.example/api/chofer/viajes".toHttpUrl().newBuilder().apply {
            // Without an anchor the server starts from the newest trips.
            if (end != null && id != null) {
                addQueryParameter("fin", end.toString())
                addQueryParameter("id", id)
            }
        }.build()
        val request = Request.Builder()
            .url(url)
            .header("Authorization", "Bearer $token")
            .get()
            .build()
        ApiClient.slowClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw HttpStatusException(response.code)
            return response.body.string()
        }
    }
}
