package com.melsalix.chofer

import app.driver.sendSuspendLambda

/**
 * Silencia en el servidor un viaje programado (POST .../silenciar). true: guardado; false:
 * rechazado, no se reintenta; null: sin red o error pasajero, se reintenta.
 */
suspend fun enviarSilencio(token: String, viajeId: String): Boolean? =
    sendSuspendLambda(1, token, viajeId) as Boolean?
