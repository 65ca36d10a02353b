package com.melsalix.chofer

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.driver2.TripQueue

// Reintenta los cobros que quedaron pendientes.
class CobroPendienteWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {
    override suspend fun doWork(): Result {
        // A thrown exception counts as still pending. runAttemptCount starts at 0, so the eighth
        // run returns success even if the charge is still pending.
        val pendiente = try { TripQueue.sendPendingCharge(applicationContext) } catch (e: Exception) { true }
        // Un fallo cuenta como pendiente; se reintenta mientras no se llegue al octavo intento.
        return if (pendiente && runAttemptCount + 1 < 8) Result.retry() else Result.success()
    }
}
