package app.driver2

import okhttp3.MediaType
import okhttp3.OkHttpClient

/**
 * The HTTP objects under the names the request classes use. They are ApiClient's own, so every
 * call carries the app header and shares one connection pool.
 */
object ApiConfig {
    // "application/json; charset=utf-8" under each name the callers use
    @JvmField val JSON: MediaType = ApiClient.jsonMediaType
    @JvmField val json: MediaType = ApiClient.jsonMediaType
    @JvmField val jsonType: MediaType = ApiClient.jsonMediaType
    @JvmField val jsonMediaType: MediaType = ApiClient.jsonMediaType
    @JvmField val mediaType: MediaType = ApiClient.jsonMediaType

    // The base client, without an overall call limit
    @JvmField val client: OkHttpClient = ApiClient.retryClient
    @JvmField val httpClient: OkHttpClient = ApiClient.retryClient
    @JvmField val retryClient: OkHttpClient = ApiClient.retryClient

    // Whole call capped at 6 s
    @JvmField val fastClient: OkHttpClient = ApiClient.fastClient

    // An action on a scheduled trip, sent by ApiClient
    suspend fun postTrip(baseUrl: String, offerToken: String, rideId: String, type: String) =
        ApiClient.postTrip(baseUrl, offerToken, rideId, type)
}
