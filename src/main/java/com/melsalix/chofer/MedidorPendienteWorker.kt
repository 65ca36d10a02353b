package com.melsalix.chofer

import app.driver2.DriverUtils

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

// Envío de los datos pendientes del medidor; se reintenta hasta 6 intentos.
class MedidorPendienteWorker(ctx: Context, params: WorkerParameters) :
    CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result {
        val pendiente = try {
            DriverUtils.medidor.doBackgroundWork(applicationContext)
        } catch (e: Exception) {
            true // ante un error se vuelve a intentar
        }
        // runAttemptCount starts at 0, so runs 0–4 retry and run 5 stops: 6 runs at most, then
        // success even if data is still pending.
        return if (pendiente && runAttemptCount + 1 < 6) Result.retry() else Result.success()
    }
}
