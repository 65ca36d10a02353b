package app.driver2

/** Envía los datos; un fallo se ignora. */
class RetryRequest(private val name: String, private val retryCount: Int, private val urgent: Boolean) {
    /**
     * Failures are swallowed, so the caller never learns whether the data arrived.
     */
    suspend operator fun invoke() { try { ApiClient.submitTripData(name, null, null, null, retryCount, urgent) } catch (e: Exception) {} }
}
