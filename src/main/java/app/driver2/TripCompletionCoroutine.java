/*
 * Coroutine body that replays a stored trip-completion operation directly against the saved
 * "chofer" preferences. Each invoke builds a fresh copy through create and runs it once. The body
 * checks that the stored entry and the parsed queue head still match the candidate. It then
 * removes that entry and its previous entries from a copy of the operations map, folds the closure
 * into the review state, and saves. This body pushes the new state to RideStore only after
 * saveState succeeds.
 */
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
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Aplica sin UI el cierre ("completado") de un viaje que quedó en la cola
 * guardada. Devuelve false si el servicio está activo, si las preferencias
 * son de otro chofer o si no se pudo guardar el estado; true en otro caso.
 */
public final class TripCompletionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final int userId;
    public final BidCandidate candidate;
    /**
     * Its closure JSON supplies the price, the sinOpinion flag and the trip data for the closing
     * step.
     */
    public final Accusation message;

    public TripCompletionCoroutine(Context context, int userId, BidCandidate candidate, Accusation message, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.userId = userId;
        this.candidate = candidate;
        this.message = message;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Runs a copy built by create, not this instance, with Unit as the starting result.
        return ((TripCompletionCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TripCompletionCoroutine(this.context, this.userId, this.candidate, this.message, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        Context context = this.context;
        int i = this.userId;
        BidCandidate candidate = this.candidate;
        JSONObject jSONObject = this.message.closure;
        boolean done = false;
        // The stored state is read and written only while no ServicioChofer instance exists;
        // otherwise false is returned.
        if (ServicioChofer.instance == null) {
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences sharedPreferencesModel = context.getSharedPreferences("chofer", 0);
            Integer parseUserId = PrefsMigration.parseUserId(sharedPreferencesModel);
            // A missing parsed id is treated the same as a different one.
            if (parseUserId != null && parseUserId.intValue() == i) {
                CallDispatcher dispatcher = new CallDispatcher(sharedPreferencesModel, Integer.valueOf(i));
                Pair coordinates = dispatcher.loadState();
                ReviewState minuta = (ReviewState) coordinates.getFirst();
                Map operaciones = (LinkedHashMap) coordinates.getSecond();
                ActiveTrip cuevita = Acusado.cuevita(sharedPreferencesModel, i);
                // The passenger name is taken only when the saved active trip is the candidate's
                // trip; otherwise the rating request gets an empty name.
                String str = (cuevita == null || !Intrinsics.areEqual(cuevita.tripId, candidate.viajeId)) ? null : cuevita.passengerName;
                if (str == null) {
                    str = "";
                }
                ArrayList previous = candidate.previous;
                String str2 = candidate.text;
                String str3 = candidate.tripId;
                String str4 = candidate.messageId;
                String str5 = (String) operaciones.get(str4);
                // Stays null when the entry for messageId is missing, is not valid JSON, or fails
                // any check below; each such case reaches the else branch and returns true.
                Pair coordinates2 = null;
                if (str5 != null) {
                    JSONObject jSONObject3;
                    try {
                        jSONObject3 = new JSONObject(str5);
                    } catch (Exception unused) {
                        jSONObject3 = null;
                    }
                    // The stored entry must be a "completado" operation for this trip, and its raw
                    // string must equal the candidate text exactly.
                    if (jSONObject3 != null && Intrinsics.areEqual(jSONObject3.optString("t"), "completado") && Intrinsics.areEqual(jSONObject3.optString("viajeId"), str3) && str5.equals(str2)) {
                        BidCandidate bidCandidateParseQueue = TripQueue.parseQueue(operaciones);
                        // The queue head parsed from the same map must also match the candidate in
                        // id, text and previous list, or nothing is removed.
                        if (bidCandidateParseQueue != null && Intrinsics.areEqual(bidCandidateParseQueue.mid, str4) && Intrinsics.areEqual(bidCandidateParseQueue.texto, str2) && bidCandidateParseQueue.previas.equals(previous)) {
                            // The loaded map is never modified; only this copy is saved. Example:
                            // keys m1, p1, p2 and x, with messageId m1 and previous pairs keyed p1
                            // and p2, leave only x.
                            AbstractMap mutableLinkedHashMap = new LinkedHashMap<>(operaciones);
                            mutableLinkedHashMap.remove(str4);
                            int size = previous.size();
                            int index = 0;
                            while (index < size) {
                                Object entry = previous.get(index);
                                index++;
                                mutableLinkedHashMap.remove((String) ((Pair) entry).getFirst());
                            }
                            // optInt yields 0 when precio is absent or not a number.
                            PriceOpinion priceOpinion = jSONObject.optBoolean("sinOpinion") ? null : new PriceOpinion(jSONObject.optInt("precio"), str3);
                            if (Intrinsics.areEqual(minuta.charge, str3)) {
                                minuta = ReviewState.copy(minuta, null, null, null, null, null, null, null, null, 0L, null, null, null, 3967);
                            }
                            String str6 = candidate.tripId;
                            // Only the first element of the returned pair is kept as the closed
                            // state.
                            ReviewState closed = (ReviewState) DriverUtils.applyEstadoChangeDefaults(minuta, str6, "completado", DriverUtils.parseTrip(jSONObject, str6), new RatingRequest(str3, str), priceOpinion, false, 64).getFirst();
                            coordinates2 = new Pair(closed, mutableLinkedHashMap);
                        }
                    }
                }
                if (coordinates2 != null) {
                    ReviewState saved = (ReviewState) coordinates2.getFirst();
                    // A failed save leaves done false and skips the RideStore update.
                    if (dispatcher.saveState(saved, (LinkedHashMap) coordinates2.getSecond())) {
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
