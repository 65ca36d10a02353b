package com.melsalix.chofer

import app.driver2.PhotoQueue

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

// Envío de la foto de perfil del chofer; se reintenta mientras no se complete.
class FotoPerfilWorker(ctx: Context, params: WorkerParameters) :
    CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result {
        // true means the upload is still pending, so the work is retried with no limit here.
        return if (PhotoQueue.checkUpload(applicationContext)) {
            Result.retry()
        } else {
            Result.success()
        }
    }
}
