/*
 * Holds four untyped fields whose meaning depends on which constructor built the object, so each
 * method works only on an instance from the matching constructor and otherwise fails on a cast.
 * The int constructor with kind 4 gives a call dispatcher. Calls wait in the ready deque, and
 * promoteCalls moves them to the running deque within the host and total limits and starts them on
 * a thread pool it creates when first needed. finishCall frees the slot and promotes again. The
 * SharedPreferences constructor gives a per-user store, whose loadState and saveState read and
 * write a review state and a pending string map as JSON.
 */
package app.messaging;

import app.balance.AccountBalanceRepository;
import kotlin.collections.CollectionsKt;
import app.di.ProviderSource;
import kotlinx.coroutines.ExecutorsKt;
import app.driver2.DriverUtils;
import app.driver2.EffectsResult;
import app.driver2.HiddenEntry;
import app.driver2.OpenSlot;
import app.driver2.PriceOpinion;
import app.driver2.PrefsMigration;
import app.driver2.Question;
import app.driver2.RatingRequest;
import app.driver2.ReviewState;
import app.driver2.CierreCuentas;
import app.estimates.TripEstimateRepository;
import com.google.common.util.concurrent.MoreExecutors;
import app.handler.DispatcherTask;
import okhttp3.internal.connection.RealCall.AsyncCall;
import okhttp3.internal._UtilCommonKt;
import okhttp3.internal._UtilJvmKt;
import javax.inject.Provider;
import kotlin.ranges.RangesKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import app.runtime.RuntimeDataRepository;
import app.runtime.TripEstimator;
import kotlin.Pair;
import kotlin.text.StringsKt;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InterruptedIOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CallDispatcher implements ProviderSource {
    /**
     * Singleton created by getInstance with the default int layout.
     */
    public static CallDispatcher instance;
    /**
     * Per constructor: a Provider, a sequential Executor, the dispatcher's thread pool (null until
     * promoteCalls creates it), or the preference key of the review state.
     */
    public Object executor;
    /**
     * Per constructor: a Provider, a coroutine dispatcher, the running-calls deque, the
     * SharedPreferences, or the cached WAKE_LOCK result (null until first checked).
     */
    public Object runningCalls;
    /**
     * Per constructor: a Provider, the main-thread Handler, the sync-calls deque, the user number
     * returned by getLimit, or the cached ACCESS_NETWORK_STATE result.
     */
    public Object syncCalls;
    /**
     * Per constructor: a Provider, a DispatcherTask, the ready-calls deque, or the preference key
     * of the pending map; being final, it is assigned by every constructor.
     */
    public final Object readyCalls;

    /**
     * Stores the four providers without resolving them; get() resolves all four each time it runs.
     */
    public CallDispatcher(Provider executorProvider, Provider estimateProvider, Provider runtimeProvider, Provider balanceProvider) {
        this.executor = executorProvider;
        this.runningCalls = estimateProvider;
        this.syncCalls = runtimeProvider;
        this.readyCalls = balanceProvider;
    }

    /**
     * Creates the instance lazily with kind 0, so it has only a ready deque and null executor,
     * runningCalls and syncCalls; the two permission checks fill the last two on first use.
     */
    public static synchronized CallDispatcher getInstance() {
        CallDispatcher callDispatcher;
        synchronized (CallDispatcher.class) {
            if (instance == null) {
                instance = new CallDispatcher(0);
            }
            callDispatcher = instance;
        }
        return callDispatcher;
    }

    /**
     * Needs both preference keys, which exist only when the SharedPreferences constructor got a
     * non-null user; without them it returns a default ReviewState and an empty map. Missing or
     * blank review JSON also gives a default ReviewState. Any exception while parsing it discards
     * every part read so far and gives the same default.
     */
    public Pair loadState() {
        SharedPreferences sharedPreferences = (SharedPreferences) this.runningCalls;
        String str = (String) this.readyCalls;
        String str2 = (String) this.executor;
        if (str2 != null && str != null) {
            String string = sharedPreferences.getString(str2, null);
            ReviewState reviewState;
            if (string != null && !StringsKt.isBlank(string)) {
                try {
                    JSONObject jSONObject = new JSONObject(string);
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    JSONObject optJSONObject = jSONObject.optJSONObject("huecos");
                    if (optJSONObject != null) {
                        Iterator<String> keys = optJSONObject.keys();
                        while (keys.hasNext()) {
                            String next = keys.next();
                            JSONObject jSONObject2 = optJSONObject.getJSONObject(next);
                            // Only single-character keys among 'v', 'x' and 'p' are kept: "x" is
                            // stored, while "vx" (not one character) and "a" are dropped without
                            // error.
                            Character role = StringsKt.singleOrNull(next);
                            if (role != null) {
                                if (!StringsKt.contains("vxp", role, false)) {
                                    role = null;
                                }
                                if (role != null) {
                                    String string2 = jSONObject2.getString("id");
                                    // asig and rev stay null when their key is absent, and an
                                    // absent or empty estado becomes null, matching saveState,
                                    // which leaves null fields out.
                                    linkedHashMap.put(role, new OpenSlot(string2, jSONObject2.has("asig") ? jSONObject2.getLong("asig") : null, jSONObject2.has("rev") ? jSONObject2.getLong("rev") : null, jSONObject2.optString("estado").length() == 0 ? null : jSONObject2.optString("estado")));
                                }
                            }
                        }
                    }
                    JSONArray optJSONArray = jSONObject.optJSONArray("ocultos");
                    // The same read-only Kotlin empty list stands in for every absent array, so
                    // such a list cannot be added to, unlike the ArrayLists built below.
                    List emptyItems = CollectionsKt.emptyList();
                    List hidden;
                    if (optJSONArray != null) {
                        IntRange indexRange = RangesKt.until(0, optJSONArray.length());
                        ArrayList arrayList = new ArrayList();
                        Iterator it = indexRange.iterator();
                        while (((IntIterator) it).hasNext()) {
                            JSONObject jSONObject3 = optJSONArray.getJSONObject(((IntIterator) it).nextInt());
                            String optString = jSONObject3.optString("papel");
                            // Unlike huecos keys, papel is not limited to v, x or p; an entry
                            // whose papel is empty or longer than one character is skipped instead
                            // of failing the load.
                            Character papel = StringsKt.singleOrNull(optString);
                            HiddenEntry hiddenEntry = null;
                            if (papel != null) {
                                char charValue = papel.charValue();
                                String string3 = jSONObject3.getString("id");
                                OpenSlot openSlot = new OpenSlot(string3, jSONObject3.has("asig") ? Long.valueOf(jSONObject3.getLong("asig")) : null, jSONObject3.has("rev") ? Long.valueOf(jSONObject3.getLong("rev")) : null, jSONObject3.optString("estado").length() == 0 ? null : jSONObject3.optString("estado"));
                                hiddenEntry = new HiddenEntry(charValue, openSlot);
                            }
                            if (hiddenEntry != null) {
                                arrayList.add(hiddenEntry);
                            }
                        }
                        hidden = arrayList;
                    } else {
                        hidden = emptyItems;
                    }
                    JSONArray optJSONArray2 = jSONObject.optJSONArray("porPreguntar");
                    List questions;
                    if (optJSONArray2 != null) {
                        IntRange indexRange2 = RangesKt.until(0, optJSONArray2.length());
                        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(indexRange2, 10));
                        Iterator it2 = indexRange2.iterator();
                        while (((IntIterator) it2).hasNext()) {
                            JSONObject jSONObject4 = optJSONArray2.getJSONObject(((IntIterator) it2).nextInt());
                            // A missing id here, like a missing id or viajeId in the other arrays,
                            // makes getString throw and resets the whole review state to its
                            // default.
                            String string4 = jSONObject4.getString("id");
                            arrayList2.add(new Question(string4, jSONObject4.has("asig") ? Long.valueOf(jSONObject4.getLong("asig")) : null, jSONObject4.has("rev") ? Long.valueOf(jSONObject4.getLong("rev")) : null));
                        }
                        questions = arrayList2;
                    } else {
                        questions = emptyItems;
                    }
                    JSONArray optJSONArray3 = jSONObject.optJSONArray("cuentas");
                    List accounts;
                    if (optJSONArray3 != null) {
                        IntRange indexRange3 = RangesKt.until(0, optJSONArray3.length());
                        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(indexRange3, 10));
                        Iterator it3 = indexRange3.iterator();
                        while (((IntIterator) it3).hasNext()) {
                            JSONObject jSONObject5 = optJSONArray3.getJSONObject(((IntIterator) it3).nextInt());
                            // Each entry is handed whole to DriverUtils.parseTripSummary;
                            // saveState writes the same entries field by field.
                            arrayList3.add(DriverUtils.parseTripSummary(jSONObject5));
                        }
                        accounts = arrayList3;
                    } else {
                        accounts = emptyItems;
                    }
                    JSONArray optJSONArray4 = jSONObject.optJSONArray("calificaciones");
                    List ratings;
                    if (optJSONArray4 != null) {
                        IntRange indexRange4 = RangesKt.until(0, optJSONArray4.length());
                        ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(indexRange4, 10));
                        Iterator it4 = indexRange4.iterator();
                        while (((IntIterator) it4).hasNext()) {
                            JSONObject jSONObject6 = optJSONArray4.getJSONObject(((IntIterator) it4).nextInt());
                            String string5 = jSONObject6.getString("viajeId");
                            String optString2 = jSONObject6.optString("nombre");
                            arrayList4.add(new RatingRequest(string5, optString2));
                        }
                        ratings = arrayList4;
                    } else {
                        ratings = emptyItems;
                    }
                    JSONArray optJSONArray5 = jSONObject.optJSONArray("opiniones");
                    List opinions;
                    if (optJSONArray5 != null) {
                        IntRange indexRange5 = RangesKt.until(0, optJSONArray5.length());
                        ArrayList arrayList5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(indexRange5, 10));
                        Iterator it5 = indexRange5.iterator();
                        while (((IntIterator) it5).hasNext()) {
                            JSONObject jSONObject7 = optJSONArray5.getJSONObject(((IntIterator) it5).nextInt());
                            String string6 = jSONObject7.getString("viajeId");
                            // cup falls back to 0 when missing.
                            arrayList5.add(new PriceOpinion(jSONObject7.optInt("cup"), string6));
                        }
                        opinions = arrayList5;
                    } else {
                        opinions = emptyItems;
                    }
                    LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                    JSONObject optJSONObject2 = jSONObject.optJSONObject("finales");
                    if (optJSONObject2 != null) {
                        Iterator<String> keys2 = optJSONObject2.keys();
                        while (keys2.hasNext()) {
                            String next2 = keys2.next();
                            JSONObject jSONObject8 = optJSONObject2.getJSONObject(next2);
                            // Missing k and efectos fall back to an empty string and false.
                            linkedHashMap2.put(next2, new EffectsResult(jSONObject8.optString("k"), jSONObject8.optBoolean("efectos")));
                        }
                    }
                    JSONArray optJSONArray6 = jSONObject.optJSONArray("porConfirmar");
                    List toConfirm;
                    if (optJSONArray6 != null) {
                        IntRange indexRange6 = RangesKt.until(0, optJSONArray6.length());
                        ArrayList arrayList6 = new ArrayList(CollectionsKt.collectionSizeOrDefault(indexRange6, 10));
                        Iterator it6 = indexRange6.iterator();
                        while (((IntIterator) it6).hasNext()) {
                            arrayList6.add(optJSONArray6.getString(((IntIterator) it6).nextInt()));
                        }
                        toConfirm = arrayList6;
                    } else {
                        toConfirm = emptyItems;
                    }
                    // cobro follows the same rule as estado: an absent or empty value becomes
                    // null, as does epoca below.
                    String optString3 = jSONObject.optString("cobro");
                    if (optString3.length() == 0) {
                        optString3 = null;
                    }
                    // seq falls back to 0 when missing, while revisionConfirmada is set only when
                    // its key exists, so an absent value stays null rather than 0.
                    long optLong = jSONObject.optLong("seq");
                    String optString4 = jSONObject.optString("epoca");
                    reviewState = new ReviewState(linkedHashMap, hidden, questions, accounts, ratings, opinions, linkedHashMap2, optString3, optLong, optString4.length() != 0 ? optString4 : null, toConfirm, jSONObject.has("revisionConfirmada") ? Long.valueOf(jSONObject.optLong("revisionConfirmada")) : null);
                } catch (Exception unused) {
                    reviewState = new ReviewState();
                }
            } else {
                reviewState = new ReviewState();
            }
            // The pending map is read from its own key independently of the review state, so a
            // review state that fails to parse does not lose the pending entries.
            LinkedHashMap linkedHashMap3 = new LinkedHashMap();
            String string7 = sharedPreferences.getString(str, null);
            if (string7 != null) {
                try {
                    JSONObject jSONObject9 = new JSONObject(string7);
                    Iterator<String> keys3 = jSONObject9.keys();
                    while (keys3.hasNext()) {
                        String next3 = keys3.next();
                        linkedHashMap3.put(next3, jSONObject9.getString(next3));
                    }
                } catch (Exception unused) {
                    // an unreadable pending queue keeps the entries read so far
                }
            }
            return new Pair(reviewState, linkedHashMap3);
        }
        return new Pair(new ReviewState(), new LinkedHashMap());
    }

    /**
     * Valid on instances from the ExecutorService constructor, where the Guava sequential executor
     * runs tasks one at a time in submission order.
     */
    public void execute(Runnable runnable) {
        ((Executor) this.executor).execute(runnable);
    }

    /**
     * Removes the call under this object's lock and then promotes with the lock released, so a
     * freed slot is refilled from the ready deque at once. A call that was not in the deque raises
     * AssertionError and promotes nothing.
     */
    public void finishInFlight(ArrayDeque arrayDeque, Object obj) {
        boolean remove;
        synchronized (this) {
            remove = arrayDeque.remove(obj);
        }
        if (!remove) {
            throw new AssertionError("Call wasn't in-flight!");
        }
        promoteCalls();
    }

    /**
     * Lowers the per-host counter before the call leaves the running deque, so the promotion that
     * follows already sees the freed host slot.
     */
    public void finishCall(AsyncCall asyncCall) {
        asyncCall.getCallsPerHost().decrementAndGet();
        finishInFlight((ArrayDeque) this.runningCalls, asyncCall);
    }

    /**
     * Returns the user number given to the SharedPreferences constructor; on layouts where
     * syncCalls holds another type the cast fails.
     */
    public Integer getLimit() {
        return (Integer) this.syncCalls;
    }

    /**
     * Returns false without writing when either key is null. JSON errors are checked exceptions,
     * and they are rethrown unchecked through rethrowUnchecked.
     */
    public boolean saveState(ReviewState reviewState, LinkedHashMap linkedHashMap) {
        try {
            String str = (String) this.readyCalls;
            SharedPreferences sharedPreferences = (SharedPreferences) this.runningCalls;
            String str2 = (String) this.executor;
            if (str2 != null && str != null) {
                JSONObject jSONObject = new JSONObject();
                // Pending entries are written as plain string values, the form loadState reads
                // back.
                for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                    jSONObject.put((String) entry.getKey(), (String) entry.getValue());
                }
                SharedPreferences.Editor edit = sharedPreferences.edit();
                Collection pending = reviewState.porConfirmar;
                JSONObject jSONObject2 = new JSONObject();
                JSONObject jSONObject3 = new JSONObject();
                // Each slot is keyed by its one-character role, and null asig, rev and estado are
                // left out, which loadState turns back into null.
                for (Map.Entry entry2 : (Set<Map.Entry>) reviewState.huecos.entrySet()) {
                    char charValue = ((Character) entry2.getKey()).charValue();
                    OpenSlot openSlot = (OpenSlot) entry2.getValue();
                    String valueOf = String.valueOf(charValue);
                    JSONObject put = new JSONObject().put("id", openSlot.id);
                    Number number = openSlot.asig;
                    if (number != null) {
                        put.put("asig", number.longValue());
                    }
                    Number number2 = openSlot.rev;
                    if (number2 != null) {
                        put.put("rev", number2.longValue());
                    }
                    String str3 = openSlot.estado;
                    if (str3 != null) {
                        put.put("estado", str3);
                    }
                    jSONObject3.put(valueOf, put);
                }
                jSONObject2.put("huecos", jSONObject3);
                JSONArray jSONArray = new JSONArray();
                // Hidden entries form an array and carry their role in a papel field, so several
                // entries may share one role.
                for (HiddenEntry hiddenEntry : (List<HiddenEntry>) reviewState.ocultos) {
                    JSONObject jSONObject4 = new JSONObject();
                    char papel = hiddenEntry.papel;
                    OpenSlot openSlot2 = hiddenEntry.slot;
                    JSONObject put2 = jSONObject4.put("papel", String.valueOf(papel)).put("id", openSlot2.id);
                    Number number3 = openSlot2.asig;
                    if (number3 != null) {
                        put2.put("asig", number3.longValue());
                    }
                    Number number4 = openSlot2.rev;
                    if (number4 != null) {
                        put2.put("rev", number4.longValue());
                    }
                    String str4 = openSlot2.estado;
                    if (str4 != null) {
                        put2.put("estado", str4);
                    }
                    jSONArray.put(put2);
                }
                jSONObject2.put("ocultos", jSONArray);
                String str5 = reviewState.epoca;
                if (str5 != null) {
                    jSONObject2.put("epoca", str5);
                }
                Number number5 = reviewState.revisionConfirmada;
                if (number5 != null) {
                    jSONObject2.put("revisionConfirmada", number5.longValue());
                }
                JSONArray jSONArray2 = new JSONArray();
                for (Question question : (List<Question>) reviewState.porPreguntar) {
                    JSONObject put3 = new JSONObject().put("id", question.id);
                    Number number6 = question.asig;
                    if (number6 != null) {
                        put3.put("asig", number6.longValue());
                    }
                    Number number7 = question.rev;
                    if (number7 != null) {
                        put3.put("rev", number7.longValue());
                    }
                    jSONArray2.put(put3);
                }
                jSONObject2.put("porPreguntar", jSONArray2);
                JSONArray jSONArray3 = new JSONArray();
                // All trip summary fields are written flat into one object per entry.
                for (CierreCuentas tripSummary : (List<CierreCuentas>) reviewState.cuentas) {
                    jSONArray3.put(new JSONObject().put("precio", tripSummary.precio).put("cobrado", tripSummary.cobrado).put("tarifaBase", tripSummary.tarifaBase).put("cargoEspera", tripSummary.cargoEspera).put("cargoExtra", tripSummary.cargoExtra).put("esperaMin", tripSummary.esperaMin).put("promocion", tripSummary.promocion).put("saldoCliente", tripSummary.saldoCliente).put("subida", tripSummary.subida).put("creditoChofer", tripSummary.creditoChofer).put("aCuentaDelPasajero", tripSummary.aCuentaDelPasajero).put("aCuentaCup", tripSummary.aCuentaCup).put("recargoTransfer", tripSummary.recargoTransfer).put("transferPct", tripSummary.transferPct).put("comision", tripSummary.comision).put("esTransfer", tripSummary.esTransfer).put("esEnvio", tripSummary.esEnvio).put("pideCodigo", tripSummary.pideCodigo).put("entregaNegocio", tripSummary.entregaNegocio).put("viajeId", tripSummary.viajeId).put("pagaNegocio", tripSummary.pagaNegocio).put("cobraMoneda", tripSummary.cobraMoneda));
                }
                jSONObject2.put("cuentas", jSONArray3);
                JSONArray jSONArray4 = new JSONArray();
                for (RatingRequest ratingRequest : (List<RatingRequest>) reviewState.calificaciones) {
                    jSONArray4.put(new JSONObject().put("viajeId", ratingRequest.viajeId).put("nombre", ratingRequest.nombre));
                }
                jSONObject2.put("calificaciones", jSONArray4);
                JSONArray jSONArray5 = new JSONArray();
                for (PriceOpinion priceOpinion : (List<PriceOpinion>) reviewState.opiniones) {
                    jSONArray5.put(new JSONObject().put("viajeId", priceOpinion.viajeId).put("cup", priceOpinion.cup));
                }
                jSONObject2.put("opiniones", jSONArray5);
                JSONObject jSONObject5 = new JSONObject();
                for (Map.Entry entry3 : (Set<Map.Entry>) reviewState.finales.entrySet()) {
                    String str6 = (String) entry3.getKey();
                    EffectsResult effectsResult = (EffectsResult) entry3.getValue();
                    jSONObject5.put(str6, new JSONObject().put("k", effectsResult.key).put("efectos", effectsResult.efectos));
                }
                jSONObject2.put("finales", jSONObject5);
                String str7 = reviewState.cobro;
                if (str7 != null) {
                    jSONObject2.put("cobro", str7);
                }
                // porConfirmar is left out when empty, and loadState then gives an empty list, so
                // the round trip keeps the same content.
                if (!pending.isEmpty()) {
                    jSONObject2.put("porConfirmar", new JSONArray(pending));
                }
                // seq is always written, so a later load reads it back instead of the 0 fallback.
                jSONObject2.put("seq", reviewState.seq);
                String jSONObject6 = jSONObject2.toString();
                // Both strings go into the same editor before one commit, and the method returns
                // the commit result.
                return edit.putString(str2, jSONObject6).putString(str, jSONObject.toString()).commit();
            }
            return false;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Each call builds a new TripEstimator from fresh results of all four providers; nothing is
     * cached here.
     */
    @Override
    public Object get() {
        Executor executor = (Executor) ((Provider) this.executor).get();
        TripEstimateRepository tripEstimateRepository = (TripEstimateRepository) ((Provider) this.runningCalls).get();
        RuntimeDataRepository runtimeDataRepository = (RuntimeDataRepository) ((Provider) this.syncCalls).get();
        AccountBalanceRepository accountBalanceRepository = (AccountBalanceRepository) ((Provider) this.readyCalls).get();
        return new TripEstimator(executor, tripEstimateRepository, runtimeDataRepository, accountBalanceRepository);
    }

    /**
     * Checks the permission once and caches the answer in syncCalls, so later calls reuse it. A
     * result of 0 means granted. The debug line is logged only when the permission is missing and
     * the FirebaseMessaging tag allows debug level.
     */
    public boolean hasNetworkStatePermission(Context context) {
        Boolean bool = (Boolean) this.syncCalls;
        if (bool == null) {
            this.syncCalls = Boolean.valueOf(context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0);
        }
        if (!((Boolean) this.syncCalls).booleanValue() && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return ((Boolean) this.syncCalls).booleanValue();
    }

    /**
     * Same caching and logging as the network check, with the answer stored in runningCalls.
     */
    public boolean hasWakeLockPermission(Context context) {
        if (((Boolean) this.runningCalls) == null) {
            this.runningCalls = Boolean.valueOf(context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0);
        }
        if (!((Boolean) this.runningCalls).booleanValue() && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return ((Boolean) this.runningCalls).booleanValue();
    }

    /**
     * Used with the kind 4 layout. Under the lock it walks the ready deque in order, moving each
     * eligible call to the running deque and counting it against its host. A host at its limit
     * only skips that call and leaves it queued, but reaching the total limit ends the walk. For
     * example, with 63 running and ready [A (host at 5), B, C], A stays, B starts and makes 64,
     * and C stays because the walk stops. Promoted calls are then started outside the lock.
     */
    public void promoteCalls() {
        byte[] emptyBytes = _UtilCommonKt.EMPTY_BYTE_ARRAY;
        ArrayList arrayList = new ArrayList();
        synchronized (this) {
            Iterator it = ((ArrayDeque) this.readyCalls).iterator();
            while (it.hasNext()) {
                AsyncCall asyncCall = (AsyncCall) it.next();
                // at most 64 running calls in total and 5 per host
                if (((ArrayDeque) this.runningCalls).size() >= 64) {
                    break;
                }
                if (asyncCall.getCallsPerHost().get() < 5) {
                    it.remove();
                    asyncCall.getCallsPerHost().incrementAndGet();
                    arrayList.add(asyncCall);
                    ((ArrayDeque) this.runningCalls).add(asyncCall);
                }
            }
            synchronized (this) {
                ((ArrayDeque) this.runningCalls).size();
                ((ArrayDeque) this.syncCalls).size();
            }
        }
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            AsyncCall pendingCall = (AsyncCall) arrayList.get(i2);
            ThreadPoolExecutor threadPoolExecutor;
            // The pool is created on first need under the lock: no core threads, no thread limit,
            // a SynchronousQueue so each task gets a thread at once, and idle threads ending after
            // 60 seconds.
            synchronized (this) {
                if (((ThreadPoolExecutor) this.executor) == null) {
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    SynchronousQueue synchronousQueue = new SynchronousQueue();
                    String str = _UtilJvmKt.okHttpName + " Dispatcher";
                    this.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, timeUnit, synchronousQueue, _UtilJvmKt.threadFactory(str, false));
                }
                threadPoolExecutor = (ThreadPoolExecutor) this.executor;
            }
            byte[] emptyBytes2 = _UtilCommonKt.EMPTY_BYTE_ARRAY;
            try {
                try {
                    // On success the loop moves on without finishCall; only a rejected or failing
                    // start releases the call's slots here.
                    threadPoolExecutor.execute(pendingCall);
                    continue;
                } catch (RejectedExecutionException e2) {
                    // A rejected call is failed and then falls through to finishCall, which frees
                    // its slots and runs promoteCalls again.
                    pendingCall.failRejected$okhttp(e2);
                }
            } catch (Throwable th) {
                // Any other throwable still frees the call's slots before it propagates.
                finishCall(pendingCall);
                throw th;
            }
            finishCall(pendingCall);
        }
    }

    /**
     * Builds the serial layout. Tasks given to execute run one at a time on the service,
     * runningCalls exposes that same serial executor as a coroutine dispatcher, and syncCalls
     * holds a Handler on the main looper.
     */
    public CallDispatcher(ExecutorService executorService) {
        this.syncCalls = new Handler(Looper.getMainLooper());
        this.readyCalls = new DispatcherTask(0, this);
        Executor serialExecutor = MoreExecutors.newSequentialExecutor(executorService);
        this.executor = serialExecutor;
        this.runningCalls = ExecutorsKt.from(serialExecutor);
    }

    /**
     * Kind 4 builds the dispatcher layout with three empty deques, leaving executor null until
     * promoteCalls creates the pool. Any other kind, such as the 0 used by getInstance, keeps only
     * an empty ready deque.
     */
    public CallDispatcher(int kind) {
        switch (kind) {
            case 4:
                this.readyCalls = new ArrayDeque();
                this.runningCalls = new ArrayDeque();
                this.syncCalls = new ArrayDeque();
                return;
            default:
                this.executor = null;
                this.runningCalls = null;
                this.syncCalls = null;
                this.readyCalls = new ArrayDeque();
                return;
        }
    }

    /**
     * Both keys are derived per user. A null user leaves both keys null, so loadState returns
     * default results and saveState returns false.
     */
    public CallDispatcher(SharedPreferences sharedPreferences, Integer num) {
        this.runningCalls = sharedPreferences;
        this.syncCalls = num;
        this.executor = num != null ? PrefsMigration.keyForUser(num.intValue(), "reconciliacion_v1") : null;
        this.readyCalls = num != null ? PrefsMigration.keyForUser(num.intValue(), "ws_pendientes") : null;
    }

    // throws any Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // The unchecked cast lets the original throwable leave unchanged; the RuntimeException
        // return type is never produced and only lets callers write throw rethrowUnchecked(th).
        throw (T) th;
    }
}
