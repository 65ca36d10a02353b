/*
 * Puts a ServicioChofer back into an available, idle state over the given WebSocket, but only if
 * the service is active and its sequence counter still equals the value captured at creation. It
 * updates RideStore, the notification and the inbox, then reports availability in a "disponible"
 * JSON message. Next it resends the first cached "sigo" message, clears the per-trip service
 * state, resends every cached message in sorted order and replays stored responses. create copies
 * the three captured values into a new instance.
 */
package app.driver2;

import com.melsalix.chofer.ServicioChofer;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.WebSocket;

public final class ServiceResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ServicioChofer $this_apply;
    public final int $seq;
    public final WebSocket $sender;

    public ServiceResetCoroutine(ServicioChofer servicioChofer, int seq, WebSocket sender, Continuation continuation) {
        super(2, continuation);
        this.$this_apply = servicioChofer;
        this.$seq = seq;
        this.$sender = sender;
    }

    /**
     * True only when the text parses as a JSON object whose "t" is "sigo". Malformed text counts
     * as false instead of aborting the whole body.
     */
    private static boolean isSigo(String str) {
        try {
            return Intrinsics.areEqual(new JSONObject(str).optString("t"), "sigo");
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ServiceResetCoroutine coroutine = (ServiceResetCoroutine) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The result of j is ignored, and Unit.INSTANCE is always returned.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ServiceResetCoroutine(this.$this_apply, this.$seq, this.$sender, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            ServicioChofer servicioChofer = this.$this_apply;
            // This is the service's own map, so both passes below see whatever it holds when they
            // run.
            LinkedHashMap linkedHashMap = servicioChofer.cachedValues;
            // active2 is read once; a change after this read does not stop the body.
            boolean active = servicioChofer.active2;
            Unit unit = Unit.INSTANCE;
            // Runs only while the service is active and its sequence still equals the $seq
            // captured at creation. Otherwise it does nothing and returns Unit.INSTANCE.
            if (active && this.$seq == servicioChofer.sequence.get()) {
                RideStore.update(new StateUpdater2(28));
                servicioChofer.showNotification("En servicio ✓ Esperando viajes");
                DispatchMessenger messenger = DispatchMessenger.INSTANCE;
                // The inbox is synced before any message is written to the socket.
                DispatchMessenger.syncInbox(servicioChofer);
                JSONObject jSONObject = new JSONObject().put("t", "disponible");
                JSONObject message;
                // When RideStore reports unavailable, only on=false is sent.
                if (!((TripState) RideStore.store.getValue()).disponible) {
                    message = jSONObject.put("on", false);
                    Intrinsics.checkNotNullExpressionValue(message, "put(...)");
                } else {
                    jSONObject.put("on", true);
                    Long since = servicioChofer.disponibleDesde;
                    // When available, on=true goes with "desde" carrying disponibleDesde, or with
                    // "pide" carrying contadorDescartes if disponibleDesde is null. For example,
                    // null disponibleDesde and a count of 2 send t=disponible, on=true, pide=2.
                    message = since == null ? jSONObject.put("pide", servicioChofer.contadorDescartes) : jSONObject.put("desde", since.longValue());
                    Intrinsics.checkNotNullExpressionValue(message, "put(...)");
                }
                // This goes through the service, while the cached messages below go straight to
                // $sender.
                servicioChofer.sendJson(message);
                // A linear search for the first value, in the map's insertion order, that is a
                // "sigo" message. If there is none, next stays null.
                Iterator iterator = linkedHashMap.values().iterator();
                Object next;
                while (true) {
                    if (iterator.hasNext()) {
                        next = iterator.next();
                        if (isSigo((String) next)) {
                            break;
                        }
                    } else {
                        next = null;
                        break;
                    }
                }
                String str = (String) next;
                WebSocket sender = this.$sender;
                // Only this one cached message goes out before the position update and the state
                // reset.
                if (str != null) {
                    sender.send(str);
                }
                // sendPosition(false) runs before the trip fields below are cleared.
                servicioChofer.sendPosition(false);
                servicioChofer.activo = false;
                servicioChofer.pausado = false;
                servicioChofer.activeRouteTripId = null;
                servicioChofer.chatState = null;
                servicioChofer.ackRequired = false;
                // Only the service's cache is cleared here; cachedValues keeps its entries for the
                // resend below.
                servicioChofer.cache.clear();
                servicioChofer.lastState = null;
                Collection values = linkedHashMap.values();
                Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
                // Every cached value is sent through $sender in SortComparator(9) order, including
                // the "sigo" message already sent above.
                for (String pending : (List<String>) CollectionsKt.sortedWith(values, new SortComparator(9))) {
                    sender.send(pending);
                }
                // Stored responses are replayed last, after all cached messages.
                servicioChofer.replayStoredResponses();
            }
            return unit;
        } catch (Throwable undeclared) {
            // Checked exceptions leave unwrapped, keeping their original type.
            throw rethrow(undeclared);
        }
    }

    // Relanza cualquier Throwable sin declararlo.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
