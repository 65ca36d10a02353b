package app.driver2

import okhttp3.Request

/**
 * Loads the full text of the driver agreement from the server. A failed reply throws, so the
 * caller can offer a retry.
 */
class DriverInfoFetcher(private val baseUrl: String) {
    operator fun invoke(): String {
        val request = Request.Builder()
            .url(baseUrl.trimEnd('/') + "/api/chofer/acuerdo")
            .get()
            .build()
        ApiClient.retryClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw Exception("HTTP " + response.code)
            return response.body.string()
        }
    }
}
