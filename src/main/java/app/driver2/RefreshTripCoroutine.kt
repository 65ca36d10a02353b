/*
 * Suspending wrapper that returns whatever its one call yields.
 */
package app.driver2

import kotlinx.coroutines.Deferred

internal suspend fun refreshTripCoroutine(job: Deferred<*>): Any? = job.await()
