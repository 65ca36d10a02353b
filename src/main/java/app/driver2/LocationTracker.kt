package app.driver2

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

// Escucha GPS y red y pasa cada fix válido, con su fase de señal, al callback.
class LocationTracker(@JvmField val context: Context, private val callback: (RideState, Location?) -> Unit) : LocationListener {
    @JvmField val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var running = false
    @JvmField var status = RideState(LocationPhase.SIN_PERMISO, 0L, null, null, 20)

    // ¿Con qué nivel se pidió al GPS?
    @JvmField var activeListener: LocationPhase? = null
    @JvmField var lastProviders = ""
    private val timeoutTask = TaskRunner(0, this)
    // The names the location poll (TaskRunner kind 0) uses for the fields above.
    private var active: Boolean @JvmName("activeFlag") get() = running; @JvmName("activeFlag") set(value) { running = value }
    private var state: RideState get() = status; set(value) { status = value }
    private var lastPhase: LocationPhase? get() = activeListener; set(value) { activeListener = value }
    private var providers: String get() = lastProviders; set(value) { lastProviders = value }
    // The poll reports the status alone, without a fix.
    @JvmField val listener = StatusListener(callback)

    class StatusListener(private val callback: (RideState, Location?) -> Unit) {
        fun onStatus(status: RideState, location: Location?) = callback(status, location)
    }

    // Permission lost: the subscriptions go, the poll stops reposting.
    fun stopUpdates() {
        try { locationManager.removeUpdates(this) } catch (e: Exception) {}
        lastPhase = null
        providers = ""
    }

    fun getActive(): Boolean = active

    fun stopTracking() {
        active = false
        handler.removeCallbacks(timeoutTask)
        // Removal errors are ignored so stopping always resets the provider state.
        try { locationManager.removeUpdates(this) } catch (e: Exception) {}
        lastPhase = null
        providers = ""
    }

    // Se re-llama al cambiar de fase, para pedirle al GPS el intervalo que corresponde.
    @SuppressLint("MissingPermission")
    fun requestUpdates() {
        val locationManager = this.locationManager
        // Hay que borrar la suscripción anterior antes de reconfigurar.
        try { locationManager.removeUpdates(this) } catch (e: Exception) {}

        // Se resetea antes de saber si hay permiso.
        lastPhase = null
        providers = ""
        // Without fine location permission, earlier subscriptions stay removed and lastPhase stays
        // null.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        val phase = state.phase

        try {
            // GPS: cada segundo en fase RAPIDO, cada 15 s en las demás.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                val minTime = if (phase == LocationPhase.RAPIDO) 1000L else 15000L
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, 0f, this, Looper.getMainLooper())
                // lastPhase is set only when at least one provider was registered.
                lastPhase = phase
                providers += "gps,"
            }

            // NETWORK: cada 30 s o 30 m.
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // The network interval and distance do not depend on the phase.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 30000L, 30f, this, Looper.getMainLooper())
                lastPhase = phase
                providers += "network,"
            }
        } catch (e: SecurityException) {
            // El usuario puede revocar el permiso en cualquier momento.
            lastPhase = null
            providers = ""
        }
    }

    @SuppressLint("MissingPermission")
    override fun onLocationChanged(location: Location) {
        // Android 12+ trae isMock; antes, isFromMockProvider.
        val mock = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) location.isMock else location.isFromMockProvider
        if (!active || mock) return   // se ignora si el tracker está detenido o la ubicación es simulada

        val last = RideHelpers.lastLocation
        if (last != null) {
            // Tiempo entre el fix anterior y este, en ms.
            val dtMs = (location.elapsedRealtimeNanos - last.elapsedRealtimeNanos) / 1_000_000L
            if (dtMs < 0) return   // punto más viejo que el último: se ignora
            // Filtro anti-salto: si la precisión empeoró más de 50 m en 30 s o menos, se ignora el punto.
            val oldAcc = accuracyOrNull(last) ?: Float.MAX_VALUE
            val newAcc = accuracyOrNull(location) ?: Float.MAX_VALUE
            if (newAcc > oldAcc + 50f && dtMs <= 30_000L) return
        }
        // Only fixes that passed the filters become the reference for the next one.
        RideHelpers.lastLocation = location
        val prevPhase = state.phase
        // The phase is recomputed from this fix's accuracy and age at the current elapsed time.
        state = applyReading(state, accuracyOrNull(location), locationAgeMs(location), SystemClock.elapsedRealtime())
        // Si la señal elevó/bajó el nivel de lectura, se re-pide al GPS con el nuevo intervalo.
        if (state.phase != prevPhase) requestUpdates()
        // The callback runs after any re-request, with the updated state.
        callback(state, location)
    }

    /**
     * Disabling a provider leaves the subscriptions unchanged.
     */
    override fun onProviderDisabled(provider: String) {}

    override fun onProviderEnabled(provider: String) {
        // A stopped tracker does not re-register.
        if (!active) return
        // Reengancha los proveedores en cuanto vuelve uno.
        requestUpdates()
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
}
