package app.driver2

import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/** A wait for one fresh GPS fix, as locationWaiter uses it (plainest reading of its name). */
object TripClock {
    private var listener: LocationListener? = null

    /** Whether a fix can come: location permission granted and the GPS on. */
    @JvmStatic
    fun isReady(context: Context): Boolean =
        context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)

    /** Waits up to [timeoutMs] for a GPS fix; null when none came. */
    @JvmStatic
    suspend fun waitFor(context: Context, timeoutMs: Long): Location? = withTimeoutOrNull(timeoutMs) {
        suspendCancellableCoroutine { cont ->
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val l = LocationListener { location -> close(context); if (cont.isActive) cont.resume(location) }
            synchronized(this@TripClock) { listener = l }
            try {
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, l, Looper.getMainLooper())
            } catch (e: SecurityException) {
                close(context)
                cont.resume(null)
            }
        }
    }

    /** Stops listening for the fix. */
    @JvmStatic
    fun close(context: Context) {
        val l = synchronized(this) { listener.also { listener = null } } ?: return
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(l)
    }
}
