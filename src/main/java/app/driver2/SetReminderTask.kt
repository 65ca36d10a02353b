package app.driver2

import android.content.SharedPreferences
import android.widget.Toast
import com.melsalix.chofer.MainActivity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun setReminderTask(token: String, trip: ScheduledRide, minutesBefore: Int, prefs: SharedPreferences, activity: MainActivity) {
        // ReminderRequest yields a label and a time, where an empty label means success.
        // Cancellation propagates; any other exception becomes "sin_red" with 0, so the marks
        // stay untouched and the no-connection toast shows.
        val (label, ms) = try {
            withContext(Dispatchers.IO) { suspendCoroutineUninterceptedOrReturn<Any?> { ReminderRequest(trip.id, minutesBefore, token, null).invoke(this, it) } as Pair<String, Long> }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Pair("sin_red", 0L)
        }

        // Apply locally only while the stored token still belongs to the driver the request was made for
        if (label == "" && (minutesBefore == 0 || ms > 0L) && DriverHelpers.decodeDriverId(prefs.getString("token", null)) == DriverHelpers.decodeDriverId(token)) {
            val tripId = trip.id
            // A value of 0 clears the reminder. The condition above guarantees ms is positive
            // whenever minutesBefore is above zero.
            val mark = if (minutesBefore > 0) ms else 0L
            // The read-modify-write of the marks runs under MarkStore.lock, so concurrent writers
            // cannot drop each other's changes.
            val stored = synchronized(MarkStore.lock) {
                val driverPrefs = activity.getSharedPreferences("chofer", 0)
                // With no current driver nothing is written and no change is notified.
                val driverId = DriverHelpers.decodeDriverId(driverPrefs.getString("token", null)) ?: return@synchronized false
                DriverUtils.recordTripEvent(driverPrefs, driverId, tripId, MarkStore.origin(activity), StateEvent(0, mark))
                var marks = DriverHelpers.loadRememberedOffers(driverId, driverPrefs)
                val entry = marks[tripId]
                if (entry != null) {
                    val remindAt = if (mark > 0L) mark else 0L
                    // Only a trip that already has an entry gets "propio" added to its sources. A
                    // missing entry is not created here.
                    marks = marks + (tripId to entry.copy(sources = entry.sources + "propio", remindAt = remindAt))
                }
                // commit() writes before the lock is released, so the next holder reads this
                // value.
                driverPrefs.edit().putString(DriverHelpers.rememberKey(driverId), DriverHelpers.serializeStates(marks)).commit()
                true
            }
            if (stored) MarkStore.notifyChanged(activity)
        }

        val last = minutesBefore
        val msg = when {
            label == "" && last > 0 -> "Listo: te aviso $last minutos antes."
            label == "" -> "Aviso quitado."
            label == "sin_red" -> "Sin conexión. Inténtalo otra vez."
            else -> "No se pudo poner el aviso."
        }
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
    }

// setReminderTask is private to this file; MainActivity.submitStatus reaches it through this.
internal suspend fun setReminder(token: String, trip: ScheduledRide, minutesBefore: Int, prefs: SharedPreferences, activity: MainActivity) =
    setReminderTask(token, trip, minutesBefore, prefs, activity)

// A mark's sources are the notices it gives: "60", "15", and "propio" while it has a time of its own.
private val TripMark.sources: Set<String> get() = DriverHelpers.buildSlots(timestamp, ownAmount).map { it.first }.toSet()

// The mark giving these sources, the driver's own notice at remindAt; a notice just set is not yet shown.
private fun TripMark.copy(sources: Set<String>, remindAt: Long) =
    TripMark(timestamp, facts - "propio", lastUpdate, if ("propio" in sources) remindAt else 0L)
