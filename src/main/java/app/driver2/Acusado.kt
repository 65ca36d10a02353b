package app.driver2

import android.content.SharedPreferences

/** Reads back the copy of the driver's trip that is kept under "viaje_copia_<id>". */
object Acusado {
    /** The kept copy of [userId]'s trip, its copy time as copyTs; null when there is none. */
    @JvmStatic
    fun cuevita(prefs: SharedPreferences, userId: Int): ActiveTrip? = loadTripCopy(prefs, userId)?.let { t ->
        ActiveTrip(
            t.id, t.pasajeroNombre, t.telefono, t.km, t.precioCUP, t.recogido, t.pasajeros, t.referencia,
            t.zonaOrigen, t.origenManual, t.zonaDestino, t.destinoTxt, t.refPinOrigen, t.refPinDestino,
            t.programadoPara, t.pago, t.transfiereAprox, t.transferPctAprox, t.recargoTransferAprox,
            t.origenLat, t.origenLng, t.destinoLat, t.destinoLng, t.llegueTs, t.descuento, t.saldoUsado,
            t.paradaLat, t.paradaLng, t.paradaTxt, t.paradasPuntos, t.esCarga, t.cargaDesc, t.todoIncluido,
            t.notaPactada, t.cobraMoneda, t.esEnvio, t.entregaDireccion, t.entregaReferencia,
            t.entregaInstrucciones, t.entregaPinLat, t.entregaPinLng, t.entregaNegocio, t.pagaNegocio,
            t.negocioPaga, t.pideCodigo, t.programadoRef, null,
        )
    }
}
