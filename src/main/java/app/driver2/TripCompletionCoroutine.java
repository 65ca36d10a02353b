package app.driver2;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsalix.chofer.ServicioChofer;

import app.chofer.actions.StateReducer;
import app.messaging.CallDispatcher;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Aplica sin UI el cierre ("completado") de un viaje que quedó en la cola
 * guardada. Devuelve false si el servicio está activo, si las preferencias
 * son de otro chofer o si no se pudo guardar el estado; true en otro caso.
 */
public final class TripCompletionCoroutine extends Y0.h_2 implements e1.p_2 {
    public final Context context;
    public final int userId;
    public final BidCandidate candidate;
    public final Acusado message;

    public TripCompletionCoroutine(Context context, int userId, BidCandidate candidate, Acusado message, W0.c_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.userId = userId;
        this.candidate = candidate;
        this.message = message;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        n1.p_2 coroutineScope = (n1.p_2) obj;
        return ((TripCompletionCoroutine) i((W0.c_2) obj2, coroutineScope)).j(S0.i_2.a);
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        return new TripCompletionCoroutine(this.context, this.userId, this.candidate, this.message, continuation);
    }

    @Override
    public final Object j(Object obj) {
        h0.a_2.n(obj);
        Context context = this.context;
        int i = this.userId;
        BidCandidate candidate = this.candidate;
        JSONObject jSONObject = ((TripClosure) this.message).closure;
        boolean done = false;
        if (ServicioChofer.instance == null) {
            SharedPreferences sharedPreferencesModel = context.getSharedPreferences("chofer", 0);
            Integer parseUserId = SharedPreferencesKeys.parseUserId(sharedPreferencesModel);
            if (parseUserId != null && parseUserId.intValue() == i) {
                CallDispatcher dispatcher = new CallDispatcher(sharedPreferencesModel, Integer.valueOf(i));
                S0.c_2 coordinates = dispatcher.loadState();
                ReviewState minuta = (ReviewState) coordinates.b;
                Map operaciones = (LinkedHashMap) coordinates.c;
                Trip cuevita = Acusado.cuevita(sharedPreferencesModel, i);
                String str = (cuevita == null || !f1.h_2.a(cuevita.tripId, candidate.tripId)) ? null : cuevita.passengerName;
                if (str == null) {
                    str = "";
                }
                ArrayList previous = candidate.previous;
                String str2 = candidate.text;
                String str3 = candidate.tripId;
                String str4 = candidate.messageId;
                String str5 = (String) operaciones.get(str4);
                S0.c_2 coordinates2 = null;
                if (str5 != null) {
                    JSONObject jSONObject3;
                    try {
                        jSONObject3 = new JSONObject(str5);
                    } catch (Exception unused) {
                        jSONObject3 = null;
                    }
                    if (jSONObject3 != null && f1.h_2.a(jSONObject3.optString("t"), "completado") && f1.h_2.a(jSONObject3.optString("viajeId"), str3) && str5.equals(str2)) {
                        BidCandidate bidCandidateParseQueue = TripQueue.parseQueue(operaciones);
                        if (bidCandidateParseQueue != null && f1.h_2.a(bidCandidateParseQueue.messageId, str4) && f1.h_2.a(bidCandidateParseQueue.text, str2) && bidCandidateParseQueue.previous.equals(previous)) {
                            AbstractMap mutableLinkedHashMap = new LinkedHashMap<>(operaciones);
                            mutableLinkedHashMap.remove(str4);
                            int size = previous.size();
                            int index = 0;
                            while (index < size) {
                                Object entry = previous.get(index);
                                index++;
                                mutableLinkedHashMap.remove((String) ((S0.c_2) entry).b);
                            }
                            PriceOpinion priceOpinion = jSONObject.optBoolean("sinOpinion") ? null : new PriceOpinion(jSONObject.optInt("precio"), str3);
                            if (f1.h_2.a(minuta.charge, str3)) {
                                minuta = ReviewState.copy(minuta, null, null, null, null, null, null, null, null, 0L, null, null, null, 3967);
                            }
                            String str6 = candidate.tripId;
                            ReviewState closed = (ReviewState) DriverUtils.applyEstadoChangeDefaults(minuta, str6, "completado", DriverUtils.parseTrip(jSONObject, str6), new RatingRequest(str3, str), priceOpinion, false, 64).b;
                            coordinates2 = new S0.c_2(closed, mutableLinkedHashMap);
                        }
                    }
                }
                if (coordinates2 != null) {
                    ReviewState saved = (ReviewState) coordinates2.b;
                    if (dispatcher.saveState(saved, (LinkedHashMap) coordinates2.c)) {
                        RideStore.applyUpdate(new StateReducer(1, candidate, saved));
                        done = true;
                    }
                } else {
                    // Nada pendiente que cerrar.
                    done = true;
                }
            }
        }
        return done;
    }
}
