/*
 * Function1 with one body per kind, picked in invoke; most bodies are state reducers that take a
 * TripState and return either it unchanged or a TripState.copy with captured values passed in.
 * Other kinds format JSON list entries, dismiss a cancellation banner, write a binary payload to a
 * stream, forward to a wrapped function, test offer ids against a set, render collection elements,
 * or release a mutex. Any throwable from a body leaves invoke unchanged through sneakyThrow.
 */
package app.driver2;

import android.content.SharedPreferences;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.sync.Mutex;

// Each kind is a separate function body; target holds the value it captured.
public final class DispatchFunction implements Function1 {
    /**
     * Picks the body run by invoke; kind 18 and any unlisted value run the default branch.
     */
    public final int kind;
    /**
     * Holds the captured value; its type depends on kind and each branch casts it back, so a
     * mismatch fails with ClassCastException.
     */
    public final Object target;

    public DispatchFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind 18, the default branch, so that invoke unlocks the given mutex.
     */
    public DispatchFunction(Mutex continuation, Object handle) {
        this.kind = 18;
        this.target = continuation;
    }

    @Override
    public final Object invoke(Object argument) {
        try {
            switch (kind) {
                case 0: {
                    JSONArray arr = (JSONArray) target;
                    int i = (Integer) argument;
                    // An index outside the array, or an entry that is not an object, makes
                    // getJSONObject throw JSONException, which leaves invoke unchanged.
                    Intrinsics.checkNotNull(arr);
                    JSONObject jsonObject = arr.getJSONObject(i);
                    String text = jsonObject.optString("txt");
                    // The fixed map label replaces the text whenever "respaldo" is true or
                    // the text is blank.
                    return (jsonObject.optBoolean("respaldo") || StringsKt.isBlank(text)) ? "Ver punto en el mapa" : text;
                }
                case 1: {
                    ReadBanner banner = (ReadBanner) target;
                    String id = (String) argument;
                    Intrinsics.checkNotNullParameter(id, "id");
                    Notice current = banner.current;
                    // The banner is dismissed only if its current notice is for the given trip id;
                    // a null or different notice makes this a no-op.
                    Notice aviso = (current != null && current.tripId.equals(id)) ? current : null;
                    if (aviso != null) {
                        DriverUtils.INSTANCE.dismissCancelacion(banner.activity, aviso.tripId, banner.driverId);
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    NoticeUpdate update = (NoticeUpdate) target;
                    TripState est = (TripState) argument;
                    Intrinsics.checkNotNullParameter(est, "it");
                    // Always returns a new state built from est, with the update's notice passed
                    // as one of the copy's arguments.
                    return TripState.copy(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, update.notice, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -65, -1, 511);
                }
                case 3: {
                    DecodeResult result = (DecodeResult) target;
                    // The stream is used as given; it is neither flushed nor closed here.
                    OutputStream os = (OutputStream) argument;
                    Intrinsics.checkNotNullParameter(os, "it");
                    // Only a BinaryPayload is accepted. Any other DecodeResult, EmptyState included,
                    // throws ClassCastException here.
                    os.write(((BinaryPayload) result).data);
                    return Unit.INSTANCE;
                }
                case 4: {
                    Function1 fn = (Function1) target;
                    String it = (String) argument;
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Forwards to the wrapped function and casts its result to Comparable, so the
                    // wrapped function must return a comparable value or the call throws
                    // ClassCastException.
                    return (Comparable) fn.invoke(it);
                }
                case 5: {
                    ChatMessage2 cur = (ChatMessage2) target;
                    TripState est = (TripState) argument;
                    Intrinsics.checkNotNullParameter(est, "it");
                    // Clears only while mensaje still equals cur. If it has changed, the
                    // same state object comes back untouched.
                    return Intrinsics.areEqual(est.mensaje, cur) ? TripState.copy(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -17, -1, 511) : est;
                }
                case 6: {
                    Object fotos = target;
                    TripState est = (TripState) argument;
                    Intrinsics.checkNotNullParameter(est, "it");
                    // The captured value is passed into the copy as a List, for any state
                    // received.
                    return TripState.copy(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, (List) fotos, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -16385, -1, 511);
                }
                case 7: {
                    AlertRecord record = (AlertRecord) target;
                    // Like kind 15, this branch has no null check on the state; the copy receives
                    // the record's alertId together with true.
                    return TripState.copy((TripState) argument, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, record.alertId, true, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -6291457, -1, -1, 511);
                }
                case 8: {
                    Function1 fn = (Function1) target;
                    Integer num = (Integer) argument;
                    // getClass() on a null Integer throws NullPointerException, so null never
                    // reaches fn.
                    num.getClass();
                    return (CharSequence) fn.invoke(num);
                }
                case 9: {
                    ActiveTrip assignment = (ActiveTrip) target;
                    TripState est = (TripState) argument;
                    Intrinsics.checkNotNullParameter(est, "est");
                    ArrayList arrayList = new ArrayList();
                    // Keeps every offer whose id differs from the assignment's trip id, so the
                    // assigned trip leaves the offers list; offers a and b with trip b leave just
                    // a. The copy then gets the filtered list, the assignment and the current
                    // time.
                    for (Object obj : est.ofertas) {
                        if (!((RideOffer) obj).id.equals(assignment.tripId)) {
                            arrayList.add(obj);
                        }
                    }
                    return TripState.copy(est, null, false, false, false, false, false, null, 0L, arrayList, null, null, null, 0L, null, null, null, assignment, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, System.currentTimeMillis(), 0L, null, null, null, false, null, null, -131585, -1, -1, 509);
                }
                case 10: {
                    Pair direccion = (Pair) target;
                    TripState est = (TripState) argument;
                    Intrinsics.checkNotNullParameter(est, "it");
                    String raw = (String) direccion.getFirst();
                    // Keeps the text after the first space, or the whole string when it has no
                    // space, so "x yz" becomes "yz". The copy also gets the current time in two
                    // places.
                    String address = StringsKt.substringAfter(raw, ' ', raw);
                    return TripState.copy(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, System.currentTimeMillis(), null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, address, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, System.currentTimeMillis(), 0L, null, null, null, false, null, null, -262145, -33, -1, 509);
                }
                case 11: {
                    SharedPreferences prefs = (SharedPreferences) target;
                    TripState est = (TripState) argument;
                    Intrinsics.checkNotNullParameter(est, "it");
                    // Returns the state untouched when waiting is already on or the preference was
                    // never stored; otherwise the copy takes cfg_espera_activa and
                    // cfg_no_show_min, the latter defaulting to 5 when absent.
                    return (est.esperaActiva || !prefs.contains("cfg_espera_activa")) ? est : TripState.copy(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, prefs.getBoolean("cfg_espera_activa", false), false, false, false, prefs.getInt("cfg_no_show_min", 5), null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -2228225, -1, 511);
                }
                case 12: {
                    SharedOffer viaje = (SharedOffer) target;
                    TripState est = (TripState) argument;
                    Intrinsics.checkNotNullParameter(est, "it");
                    // Stores the captured shared offer in the copy together with the current time.
                    return TripState.copy(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, viaje, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, System.currentTimeMillis(), 0L, null, null, null, false, null, null, -32769, -1, -1, 509);
                }
                case 13: {
                    Rejection panel = (Rejection) target;
                    TripState e = (TripState) argument;
                    Intrinsics.checkNotNullParameter(e, "e");
                    // Stores the rejection panel in the copy for any state received.
                    return TripState.copy(e, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, panel, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -897, -1, 511);
                }
                case 14: {
                    Set ident = (Set) target;
                    RideOffer it = (RideOffer) argument;
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Returns a boxed Boolean that is true when the offer's id is in the set, so
                    // this kind works as a filter predicate.
                    return ident.contains(it.id);
                }
                case 15: {
                    Hecho expected = (Hecho) target;
                    TripState est = (TripState) argument;
                    // Compares by reference, so only the same Hecho object, not merely an equal
                    // one, triggers the copy; otherwise est comes back as is.
                    return est.olvidoOk == expected ? TripState.copy(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -32769, -1, 511) : est;
                }
                case 16: {
                    Function1 activeTeam = (Function1) target;
                    Integer num = (Integer) argument;
                    int selected = num.intValue();
                    // Negative selections such as -1 are ignored and the function is not called; 0
                    // and above are passed on boxed.
                    if (selected >= 0) {
                        activeTeam.invoke(num);
                    }
                    return Unit.INSTANCE;
                }
                case 17:
                    // Renders collection elements: an element that is the collection itself prints
                    // as a marker instead of recursing into its own toString.
                    return argument == (AbstractCollection) target ? "(this Collection)" : String.valueOf(argument);
                default: {
                    Mutex mutex = (Mutex) target;
                    // The default branch releases the mutex, whoever holds it.
                    mutex.unlock(null);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, runtime ones included, passes through here unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the bodies above without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast a no-op at run time, so any Throwable is thrown as is
        // while invoke declares no checked exception.
        throw (T) thrown;
    }
}
