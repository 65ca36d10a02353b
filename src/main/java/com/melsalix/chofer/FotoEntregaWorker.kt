package com.melsalix.chofer

import app.driver2.DriverUtils

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

// Envío de las fotos de entrega pendientes; se reintenta mientras quede trabajo.
class FotoEntregaWorker(ctx: Context, params: WorkerParameters) :
    CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result {
        // true means deliveries remain; nothing here caps the retries.
        return if (DriverUtils.fotosEntrega.doBackgroundWork(applicationContext)) {
            Result.retry()
        } else {
            Result.success()
        }
    }
}
