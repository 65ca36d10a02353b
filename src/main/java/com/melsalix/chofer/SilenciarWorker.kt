/*
 * Builds NearbyData from the driver prefs and passes it, with enviarSilencio, to processSilenced;
 * WorkManager retries the work while that call returns true and marks it done once it returns
 * false.
 */
package com.melsalix.chofer

import app.driver2.DriverUtils
import messaging.NearbyData

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

// Envío de las marcas de silencio pendientes; se reintenta mientras quede alguna.
class SilenciarWorker(ctx: Context, params: WorkerParameters) :
    CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result {
        DriverUtils.getPrefs(applicationContext)
        val nd = NearbyData(DriverUtils.getPrefs(applicationContext))
        return if (DriverUtils.silencios.processSilenced(nd, ::enviarSilencio)) {
            // Unlike MedidorPendienteWorker, retries here have no attempt cap.
            Result.retry()
        } else {
            Result.success()
        }
    }
}
