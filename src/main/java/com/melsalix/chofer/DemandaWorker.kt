package com.melsalix.chofer

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.SystemClock
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.driver2.ApiClient
import app.driver2.DriverHelpers
import app.driver2.DriverUtils
import app.driver2.ProgrammedTripNotifier
import app.driver2.ReminderScheduler
import app.driver2.RideHelpers
import app.driver2.ScheduledRide
import app.driver2.ScheduledState
import app.driver2.Schedule
import app.driver2.AlertSoundPlayer
import app.driver2.DemandaWorkerCoroutine
import app.driver2.LocationWaitCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Vigila la demanda y los viajes programados de la agenda mientras la app no
// esta abierta.
class DemandaWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {

    // Tono de los avisos de programadas; se crea solo cuando hace falta.
    val tono by lazy { AlertSoundPlayer(applicationContext, "programado") }

    // The same tone as a Lazy, as ProgrammedTripNotifier and ReminderNotificationCheck read it.
    @JvmField
    val demandFlow: Lazy<AlertSoundPlayer> = lazy { tono }

    override suspend fun doWork(): Result {
        val prefs = applicationContext.getSharedPreferences("chofer", Context.MODE_PRIVATE)
        val base = "https://backend.example"
        // Without a token there is nothing to do, and no retry.
        val token = prefs.getString("token", null) ?: return Result.success()
        // Con el servicio vivo manda el: aqui solo se rearman los recordatorios.
        // The service raises the reminders now due (LocationWaitCoroutine asks the agenda, then re-arms).
        ServicioChofer.instance?.let { s -> s.scope.launch { LocationWaitCoroutine(s).run() } }
        if (ServicioChofer.instance != null) { ReminderScheduler.rescheduleReminders(applicationContext); return Result.success() }
        // This may block for a long time inside alertScheduledRide before zones are fetched. A
        // retry below runs this whole sequence again.
        checkDemandAlerts(base, token, prefs)
        ReminderScheduler.rescheduleReminders(applicationContext)
        val zonas = try {
            ApiClient.fetchRides(base, token)
        } catch (e: Exception) { return Result.retry() }

        // NaN marks a position that was never stored.
        val ultLat = prefs.getFloat("ultima_lat", Float.NaN)
        val ultLng = prefs.getFloat("ultima_lng", Float.NaN)

        // La primera zona con 3 pedidos o mas a no mas de 4 km de la ultima
        // ubicacion; sin ubicacion conocida, cualquiera de ellas.
        val foco = zonas.firstOrNull {
            if (it.pedidos < 3) return@firstOrNull false
            if (ultLat.isNaN()) return@firstOrNull true
            // Distancia haversine en km.
            val dLat = Math.toRadians(it.lat - ultLat)
            val dLng = Math.toRadians(it.lng - ultLng)
            val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(Math.toRadians(ultLat.toDouble())) * Math.cos(Math.toRadians(it.lat)) *
                Math.sin(dLng / 2) * Math.sin(dLng / 2)
            // Example: one degree of latitude gives sqrt(a) ≈ 0.008727, times 12742 ≈ 111 km. So 4
            // km is about 0.036 degrees of latitude.
            Math.asin(Math.sqrt(a)) * (2 * 6371.0) <= 4.0
        } ?: return Result.success() // zona tranquila o lejana: nada que avisar.

        val ctx = applicationContext
        // En Android 13+ sin el permiso no se notifica.
        if (Build.VERSION.SDK_INT >= 33 && ctx.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) != android.content.pm.PackageManager.PERMISSION_GRANTED) return Result.success()

        val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every alert.
        val pi = PendingIntent.getActivity(ctx, 0, Intent(ctx, MainActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val n = DriverHelpers.createNotificationBuilder(ctx, "avisos")
            .setSmallIcon(R.drawable.ic_notificacion)
            .setContentTitle("🔥 Alta demanda cerca de ti")
            .setContentText("${foco.zona}: ${foco.pedidos} pedidos en la última hora. ¡Conéctate!")
            .setContentIntent(pi).setAutoCancel(true).build()
        manager.notify(9001, n) // id fijo: la nueva alerta reemplaza a la anterior.
        return Result.success()
    }

    // Revisa los viajes programados del chofer y avisa del que toque.
    // prefs es el mismo "chofer" del doWork; el token se vuelve a leer en vivo para
    // comparar con el vigente.
    suspend fun checkDemandAlerts(base: String, token: String, prefs: SharedPreferences) {
        val ctx = applicationContext
        val ahora = System.currentTimeMillis()
        // Copied because the set returned by getStringSet must not be modified.
        val avisados = HashSet(prefs.getStringSet("prog_avisados", emptySet()) ?: emptySet())
        val agenda = try {
            ApiClient.fetchSchedule(base, token)
        } catch (e: Exception) {
            // Un 401 con el token vigente: se quitan los recordatorios de ese chofer.
            if (e.message == "HTTP 401 no_autorizado" &&
                DriverHelpers.driverIdFromToken(prefs.getString("token", null)) == DriverHelpers.driverIdFromToken(token)
            ) {
                val id = DriverHelpers.driverIdFromToken(token)
                if (id != null) {
                    ReminderScheduler.cancelReminders(ctx, id)
                    return
                }
            }
            return
        }
        // No driver id in the token means no check.
        val choferId = DriverHelpers.driverIdFromToken(token) ?: return
        // Si el token cambio mientras tanto, la agenda ya no es de este chofer.
        if (DriverHelpers.driverIdFromToken(prefs.getString("token", null)) != choferId) return
        ReminderScheduler.scheduleFor(ctx, choferId, ahora, agenda)
        val ids = (agenda.disponibles + agenda.aceptados + agenda.enCurso).map { it.viajeId }
        // null unless the server says the list is complete and every id is valid.
        val idsVigentes = if (agenda.listaCompleta && ids.all { RideHelpers.isValidRideId(it) }) ids.toSet() else null
        DriverUtils.scheduleStore.save(ctx, agenda, token)
        val vista = DriverUtils.filterSchedule(ctx, agenda)
        // Ids de notificacion de los viajes cancelados y terminados.
        val idsAviso = HashSet<Int>()
        for (viaje in agenda.cancelados + agenda.terminados) {
            // Keeps the low 24 bits of the hash and sets fixed high bits. Example: hash 0x12345678
            // becomes 0x52345678.
            idsAviso.add((viaje.viajeId.hashCode() and 0xffffff) or 0x52000000)
        }
        var proximos: List<ScheduledRide> = emptyList()
        // Available trips count only while cupoDisponibles > 0. Accepted trips always count when
        // alerts are active, and nothing counts otherwise.
        if (vista.avisosActivos) {
            if (vista.cupoDisponibles > 0) proximos = vista.disponibles
            proximos = proximos + vista.aceptados
        }
        val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // pickAlert and keepAlerting run on the main thread.
        val elegido = withContext(Dispatchers.Main) {
            ProgrammedTripNotifier.pickAlert(prefs, choferId, idsVigentes, manager, avisados, idsAviso, ctx, proximos, this@DemandaWorker)
        }
        if (elegido != null) {
            alertScheduledRide(elegido.first, choferId, elegido.second, prefs, manager)
        }
    }

    // Mantiene el aviso de un viaje programado, revisandolo cada 250 ms; al terminar,
    // aunque sea por cancelacion, se apaga el tono.
    suspend fun alertScheduledRide(
        viajeId: String,
        choferId: Int,
        estado: Schedule,
        prefs: SharedPreferences,
        manager: NotificationManager
    ) {
        // elapsedRealtime is not affected by wall-clock changes, so the alert's age stays
        // consistent.
        val inicio = SystemClock.elapsedRealtime()
        val notifId = "prog_aviso:$viajeId".hashCode()
        try {
            while (withContext(Dispatchers.Main) {
                    ProgrammedTripNotifier.keepAlerting(manager, viajeId, inicio, prefs, choferId, this@DemandaWorker, estado, notifId)
                }) {
                // delay is cancellable, so stopping the worker ends the loop here.
                delay(250L)
            }
        } finally {
            // NonCancellable lets the silencing run after cancellation too. Without it,
            // withContext would throw at once in a cancelled coroutine.
            withContext(NonCancellable + Dispatchers.Main, DemandaWorkerCoroutine(this@DemandaWorker, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
