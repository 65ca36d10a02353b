package app.driver2;

import com.melsalix.chofer.ServicioChofer;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public final class ServiceResetCoroutine extends Y0.h_2 implements e1.p_2 {
    public final ServicioChofer $this_apply;
    public final int $seq;
    public final w1.z_2 $sender;

    public ServiceResetCoroutine(ServicioChofer servicioChofer, int seq, w1.z_2 sender, W0.c_2 continuation) {
        super(2, continuation);
        this.$this_apply = servicioChofer;
        this.$seq = seq;
        this.$sender = sender;
    }

    /**
     * Returns true only for valid JSON whose "t" field equals "sigo". Parse errors return false.
     */
    private static boolean isSigo(String str) {
        try {
            return f1.h_2.a(new JSONObject(str).optString("t"), "sigo");
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final Object d(Object scope, Object continuation) {
        n1.p_2 coroutineScope = (n1.p_2) scope;
        ServiceResetCoroutine coroutine = (ServiceResetCoroutine) i((W0.c_2) continuation, coroutineScope);
        S0.i_2 unit = S0.i_2.a;
        // The result of j is ignored, and S0.i_2.a is always returned.
        coroutine.j(unit);
        return unit;
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object value) {
        return new ServiceResetCoroutine(this.$this_apply, this.$seq, this.$sender, continuation);
    }

    @Override
    public final Object j(Object obj) {
        try {
            h0.a_2.n(obj);
            ServicioChofer servicioChofer = this.$this_apply;
            LinkedHashMap linkedHashMap = servicioChofer.cachedValues;
            boolean active = servicioChofer.active2;
            S0.i_2 unit = S0.i_2.a;
            // Runs only while the service is active and its sequence still equals the $seq
            // captured at creation. Otherwise it does nothing and returns S0.i_2.a.
            if (active && this.$seq == servicioChofer.sequence.get()) {
                RideStore.update(new ScreenUpdate(28));
                servicioChofer.showNotification("En servicio ✓ Esperando viajes");
                DispatchMessenger messenger = DispatchMessenger.INSTANCE;
                DispatchMessenger.syncInbox(servicioChofer);
                JSONObject jSONObject = new JSONObject().put("t", "disponible");
                JSONObject message;
                // When unavailable, sends on=false. When available, sends desde with the start
                // time if it is known, otherwise pide with contadorDescartes.
                if (!((Pantalla) RideStore.store.g()).disponible) {
                    message = jSONObject.put("on", false);
                    f1.h_2.d(message, "put(...)");
                } else {
                    jSONObject.put("on", true);
                    Long since = servicioChofer.disponibleDesde;
                    message = since == null ? jSONObject.put("pide", servicioChofer.contadorDescartes) : jSONObject.put("desde", since.longValue());
                    f1.h_2.d(message, "put(...)");
                }
                servicioChofer.sendJson(message);
                // The first cached value whose JSON has t="sigo" is sent ahead of the rest.
                // Unparsable values are skipped.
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
                w1.z_2 sender = this.$sender;
                if (str != null) {
                    ((J1.f_2) sender).g(str);
                }
                servicioChofer.sendPosition(false);
                // Local trip and chat state is reset only after the availability and position
                // messages have gone out.
                servicioChofer.activo = false;
                servicioChofer.pausado = false;
                servicioChofer.activeRouteTripId = null;
                servicioChofer.chatState = null;
                servicioChofer.ackRequired = false;
                servicioChofer.cache.clear();
                servicioChofer.lastState = null;
                Collection values = linkedHashMap.values();
                f1.h_2.d(values, "<get-values>(...)");
                // Every cached value is then resent in SortComparator(9) order, including the sigo
                // value already sent above.
                for (String pending : (List<String>) T0.l_2.c0(values, new SortComparator(9))) {
                    ((J1.f_2) sender).g(pending);
                }
                servicioChofer.replayStoredResponses();
            }
            return unit;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Relanza cualquier Throwable sin declararlo.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
