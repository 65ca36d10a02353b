/*
 * Receives each value of a flow and handles it in one of five ways chosen by kind: passing a
 * constraints state to a listener, refreshing a status view, saving or clearing a copy of the
 * current trip in preferences, dropping repeated values, or keeping the first value that matches a
 * predicate. owner and target are cast to different types in each branch, so the caller must pair
 * each kind with matching objects. Kinds 2 and 3 keep state between calls in a Ref owned by the
 * caller. Kind 4 and above end collection by throwing once a value matches.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver

import androidx.work.impl.constraints.ConstraintsState
import app.driver2.ConversationView
import app.driver2.DispatchMessenger
import app.driver2.RideHelpers
import app.driver2.StatusTextView
import app.driver2.TripState
import com.melsalix.chofer.MainActivity
import com.melsalix.chofer.ServicioChofer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL
import androidx.work.impl.model.WorkSpec as TaskSpec
import androidx.work.impl.constraints.OnConstraintsStateChangedListener as StateListener
import org.json.JSONArray
import org.json.JSONObject

/**
 * Colector con cinco variantes según [kind]: aviso de cambio de estado,
 * estado del despacho, copia del viaje en curso, descarte de valores
 * repetidos y búsqueda del primer valor que cumple un predicado.
 */
class DispatchCollector(
    private val kind: Int,
    private val owner: Any?,
    private val target: Any?,
) : FlowCollector<Any?> {

    /**
     * source is unused here; previous becomes owner and downstream becomes target for the kind 3
     * branch. previous.element should start as NULL: if it starts as null, a first emitted null
     * equals it and is dropped.
     */
    constructor(source: Flow<*>, previous: Ref.ObjectRef<Any?>, downstream: FlowCollector<Any?>) :
        this(3, previous, downstream)

    /**
     * Each branch casts owner, target and value without checks, so a wrong pairing fails with
     * ClassCastException on the first emitted value.
     */
    override suspend fun emit(value: Any?) {

        // The value is passed through unchanged, paired with the task spec held in target.
        if (kind == 0) {

            (owner as StateListener).onStateChanged(target as TaskSpec, value as ConstraintsState)

        } else if (kind == 1) {

            // The view gets the unread count for the activity in target, and the last argument is
            // the opposite of the conversation's unread flag.
            val e = value as ConversationView
            (owner as StatusTextView).showStatus("Despacho de Movilidad Ejemplo",

                DispatchMessenger.unreadCount(target as MainActivity),

                !(e.unread))

        } else if (kind == 2) {

            val n = value as TripState
            val c = target as ServicioChofer

            // Guarda o borra la copia del viaje solo cuando cambia.
            val viaje = n.viaje
            // Compared with equals against the last trip seen, so emitting an equal trip twice
            // does nothing the second time. The Ref is updated before anything is written.
            if (viaje != (owner as Ref.ObjectRef<Any?>).element) {
                owner.element = viaje
                if (viaje != null) {
                    val sp = c.prefsChofer()
                    val alm = c.almacen
                    val id = alm.getSyncCalls()
                    // With no id from getSyncCalls there is no key to write under, so nothing is
                    // saved, but the Ref has already moved to the new trip.
                    if (id != null) {
                        // The first non-null value wins: copyTs, then dataTs, then the current
                        // time. For example, with copyTs null and dataTs 1000, ts is 1000.
                        val ts = viaje.copyTs ?: viaje.dataTs ?: System.currentTimeMillis()
                        // The saved shape is {"ts": ..., "v": {trip fields}}. programadoPara and
                        // llegueTs are added only when their values are not null.
                        val json = JSONObject()
                            .put("ts", ts)
                            .put("v", JSONObject()
                                .put("id", viaje.tripId)
                                .put("pasajeroNombre", viaje.passengerName)
                                .put("telefono", viaje.phone)
                                .put("km", viaje.km)
                                .put("precio", viaje.price)
                                .put("recogido", viaje.picked)
                                .put("pasajeros", viaje.passengerCount)
                                .put("referencia", viaje.reference)
                                .put("zonaOrigen", viaje.originZone)
                                .put("origenManual", viaje.manualOrigin)
                                .put("zonaDestino", viaje.destinationZone)
                                .put("destinoTxt", viaje.destinationText)
                                .put("refPinOrigen", viaje.originPinRef)
                                .put("refPinDestino", viaje.destinationPinRef)
                                .apply { viaje.scheduledFor?.let { put("programadoPara", it.toLong()) } }
                                .put("pago", viaje.payment)
                                .put("transfiereAprox", viaje.transferApprox)
                                .put("transferPctAprox", viaje.transferPctApprox)
                                .put("recargoTransferAprox", viaje.transferSurchargeApprox).also { o ->
                                    RideHelpers.putIfPresent(o, "origenLat", viaje.originLat)
                                    RideHelpers.putIfPresent(o, "origenLng", viaje.originLng)
                                    RideHelpers.putIfPresent(o, "destinoLat", viaje.destinationLat)
                                    RideHelpers.putIfPresent(o, "destinoLng", viaje.destinationLng) }
                                .apply { viaje.arrivedTs?.let { put("llegueTs", it.toLong()) } }
                                .put("descuento", viaje.discount)
                                .put("saldoUsado", viaje.balanceUsed).also { o ->
                                    RideHelpers.putIfPresent(o, "paradaLat", viaje.stopLat)
                                    RideHelpers.putIfPresent(o, "paradaLng", viaje.stopLng) }
                                .put("paradaTxt", viaje.stopText).also { o ->
                                    val arr = JSONArray()
                                    // Stops keep their list order in the paradas array, one object
                                    // per stop.
                                    for (s in viaje.stops) {
                                        arr.put(JSONObject().put("lat", s.lat).put("lng", s.lng)
                                            .put("txt", s.txt).put("respaldo", !s.fromBackup))
                                    }
                                    o.put("paradas", arr)
                                    o.put("esCarga", viaje.isCargo)
                                        .put("cargaDesc", viaje.cargoDesc)
                                        .put("todoIncluido", viaje.allIncluded)
                                        .put("notaPactada", viaje.agreedNote)
                                        .put("cobraMoneda", viaje.currency)
                                    o.put("esEnvio", viaje.isShipment)
                                        .put("entregaDireccion", viaje.deliveryAddress)
                                        .put("entregaReferencia", viaje.deliveryReference)
                                        .put("entregaInstrucciones", viaje.deliveryInstructions)
                                }.also { o ->
                                    RideHelpers.putIfPresent(o, "entregaPuntoLat", viaje.deliveryLat)
                                    RideHelpers.putIfPresent(o, "entregaPuntoLng", viaje.deliveryLng)
                                }
                                .put("entregaNegocio", viaje.deliveryBusiness)
                                .put("pagaNegocio", viaje.payBusiness)
                                .put("vueltoAQuienPidio", viaje.changeForPassenger)
                                .put("pideCodigo", viaje.askCode))
                        // The key ends with the id, so each id keeps its own copy. apply() updates
                        // the in-memory preferences at once and writes to disk in the background.
                        sp.edit().putString("viaje_copia_" + id, json.toString()).apply()
                    }
                } else {
                    // A null trip means no current trip: the copy for this id is removed.
                    val sp = c.prefsChofer()
                    val alm = c.almacen
                    val id = alm.getSyncCalls()
                    if (id != null) {
                        sp.edit().remove("viaje_copia_" + id).apply()
                    }
                    // This entry is removed even when the id is null.
                    c.prefsChofer().edit().remove(c.accountKey).apply()
                }
            }

        } else if (kind == 3) {

            // NULL is compared by identity, so only the first value skips the equality check. For
            // example, the values 1, 1, 2, 1 pass on 1, 2, 1.
            if ((owner as Ref.ObjectRef<Any?>).element !== NULL && owner.element == value) return
            // Every value that passes becomes the new comparison point, so only back-to-back
            // repeats are dropped.
            owner.element = value
            (target as FlowCollector<Any?>).emit(value)

        } else {

            // Values that fail the predicate are ignored, and collection goes on.
            if ((owner as suspend (Any?) -> Boolean)(value)) {

                (target as Ref.ObjectRef<Any?>).element = value
                // The match is stored in target before the throw, so it can still be read after
                // the flow stops.
                throw AbortFlowException(this)
            }


        }

    }


}
