/*
 * Suspending wrapper that returns whatever its one call yields.
 */
package app.driver2

internal suspend fun refreshTripCoroutine(job: n1.w_2): Any? = job.b0()
