/*
 * Wraps a cached API lookup in a Result, turning any thrown Exception into a failure.
 */
package app.driver2

suspend fun uploadPayload(raw: String): Result<Any?> {
    return try {
        val data = ApiClient.getCachedResult("https://fleet-driver.example", raw)
        Result.success(data)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
