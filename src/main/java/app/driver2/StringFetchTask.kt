/*
 * Returns ApiClient.fetchAccountInfo's result for name and consumer, or null.
 */
package app.driver2

private suspend fun stringFetchTask(name: String, consumer: String): ScheduledState? =
    ApiClient.fetchAccountInfo(name, consumer)
