/*
 * Collects ride state forever into a `DriverEventHandler`, never returning normally.
 */
package app.driver2

import com.melsalix.chofer.ServicioChofer

internal suspend fun startLocationCoroutine(servicio: ServicioChofer): Nothing =
    RideStore.store.collect(DriverEventHandler(servicio, 0))
