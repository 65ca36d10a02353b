package app.driver2;

import android.content.SharedPreferences;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

// Each kind is a separate function body; target holds the value it captured.
public final class DispatchFunction implements e1.l_2 {
    /**
     * Picks the body run by f; kind 18 and any unlisted value run the default branch.
     */
    public final int kind;
    public final Object target;

    public DispatchFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always kind 18; handle is not stored.
     */
    public DispatchFunction(v1.c_2 continuation, v1.b_2 handle) {
        this.kind = 18;
        this.target = continuation;
    }

    @Override
    public final Object f(Object argument) {
        try {
            switch (kind) {
                case 0: {
                    // The index must be in range, or getJSONObject throws. optString gives "" for
                    // a missing "txt".
                    JSONArray arr = (JSONArray) target;
                    int i = (Integer) argument;
                    f1.h_2.b(arr);
                    JSONObject jsonObject = arr.getJSONObject(i);
                    String text = jsonObject.optString("txt");
                    // The fixed map label replaces the text whenever "respaldo" is true or
                    // m1.h_2.O holds for the text.
                    return (jsonObject.optBoolean("respaldo") || m1.h_2.O(text)) ? "Ver punto en el mapa" : text;
                }
                case 1: {
                    ReadBanner banner = (ReadBanner) target;
                    String id = (String) argument;
                    f1.h_2.e(id, "id");
                    Notice current = banner.current;
                    // Dismisses only when the shown notice belongs to this trip id; any other id
                    // is a no-op.
                    Notice aviso = (current != null && current.tripId.equals(id)) ? current : null;
                    if (aviso != null) {
                        AddressParser.INSTANCE.dismissCancelacion(banner.activity, aviso.tripId, banner.driverId);
                    }
                    return S0.i_2.a;
                }
                case 2: {
                    NoticeUpdate update = (NoticeUpdate) target;
                    TripState est = (TripState) argument;
                    f1.h_2.e(est, "it");
                    // Each copy call fills in different arguments and passes different trailing
                    // int values. Keep both in step when editing a call.
                    return TripState.copy(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, update.notice, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -65, -1, 511);
                }
                case 3: {
                    DecodeResult result = (DecodeResult) target;
                    OutputStream os = (OutputStream) argument;
                    f1.h_2.e(os, "it");
                    // Only a BytesResult is accepted. Any other DecodeResult, EmptyState included,
                    // throws ClassCastException here.
                    os.write(((BytesResult) result).bytes);
                    return S0.i_2.a;
                }
                case 4: {
                    SortKeySelector fn = (SortKeySelector) target;
                    String it = (String) argument;
                    f1.h_2.e(it, "it");
                    return (Comparable) fn.f(it);
                }
                case 5: {
                    BusinessPayment cur = (BusinessPayment) target;
                    TripState est = (TripState) argument;
                    f1.h_2.e(est, "it");
                    // Clears only while payAtBusiness still equals cur. If it has changed, the
                    // same state object comes back untouched.
                    return f1.h_2.a(est.payAtBusiness, cur) ? TripState.copy(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -17, -1, 511) : est;
                }
                case 6: {
                    Object fotos = target;
                    TripState est = (TripState) argument;
                    f1.h_2.e(est, "it");
                    // The captured value is cast to List unchecked.
                    return TripState.copy(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, (List) fotos, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -16385, -1, 511);
                }
                case 7: {
                    AlertRecord record = (AlertRecord) target;
                    // Unlike the other cases, the argument is not null-checked before the copy.
                    return TripState.copy((TripState) argument, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, record.alertId, true, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -6291457, -1, -1, 511);
                }
                case 8: {
                    LabelFormatter fn = (LabelFormatter) target;
                    Integer num = (Integer) argument;
                    // Throws NullPointerException on a null argument before the formatter runs.
                    num.getClass();
                    return (CharSequence) fn.f(num);
                }
                case 9: {
                    TripAssignment assignment = (TripAssignment) target;
                    TripState est = (TripState) argument;
                    f1.h_2.e(est, "est");
                    ArrayList arrayList = new ArrayList();
                    // Drops every offer whose id equals the assigned trip, duplicates included,
                    // then stores the assignment and the current time.
                    for (Object obj : est.ofertas) {
                        if (!((Offer) obj).id.equals(assignment.tripId)) {
                            arrayList.add(obj);
                        }
                    }
                    return TripState.copy(est, null, false, false, false, false, false, null, 0L, arrayList, null, null, null, 0L, null, null, null, assignment, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, System.currentTimeMillis(), 0L, null, null, null, false, null, null, -131585, -1, -1, 509);
                }
                case 10: {
                    S0.c_2 direccion = (S0.c_2) target;
                    TripState est = (TripState) argument;
                    f1.h_2.e(est, "it");
                    String raw = (String) direccion.b;
                    String address = m1.h_2.Y(raw, ' ', raw);
                    // System.currentTimeMillis is read twice, so the two timestamps can differ by
                    // a few milliseconds.
                    return TripState.copy(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, System.currentTimeMillis(), null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, address, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, System.currentTimeMillis(), 0L, null, null, null, false, null, null, -262145, -33, -1, 509);
                }
                case 11: {
                    SharedPreferences prefs = (SharedPreferences) target;
                    TripState est = (TripState) argument;
                    f1.h_2.e(est, "it");
                    // Leaves state alone when waiting is already active or the preference was
                    // never saved. Otherwise loads it, with the no-show minutes defaulting to 5.
                    return (est.esperaActiva || !prefs.contains("cfg_espera_activa")) ? est : TripState.copy(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, prefs.getBoolean("cfg_espera_activa", false), false, false, false, prefs.getInt("cfg_no_show_min", 5), null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -2228225, -1, 511);
                }
                case 12: {
                    TripDetails viaje = (TripDetails) target;
                    TripState est = (TripState) argument;
                    f1.h_2.e(est, "it");
                    return TripState.copy(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, viaje, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, System.currentTimeMillis(), 0L, null, null, null, false, null, null, -32769, -1, -1, 509);
                }
                case 13: {
                    PanelState panel = (PanelState) target;
                    TripState e = (TripState) argument;
                    f1.h_2.e(e, "e");
                    return TripState.copy(e, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, panel, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -897, -1, 511);
                }
                case 14: {
                    Set ident = (Set) target;
                    Offer it = (Offer) argument;
                    f1.h_2.e(it, "it");
                    // Matches offers by id only.
                    return ident.contains(it.id);
                }
                case 15: {
                    OlvidoState expected = (OlvidoState) target;
                    TripState est = (TripState) argument;
                    // Compares by reference, so only the exact expected instance triggers the
                    // copy.
                    return est.olvidoOk == expected ? TripState.copy(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -32769, -1, 511) : est;
                }
                case 16: {
                    e1.l_2 activeTeam = (e1.l_2) target;
                    Integer num = (Integer) argument;
                    int selected = num.intValue();
                    // Negative selections such as -1 are never forwarded.
                    if (selected >= 0) {
                        activeTeam.f(num);
                    }
                    return S0.i_2.a;
                }
                case 17:
                    // An element that is the target itself prints as a placeholder instead of
                    // recursing into its own text.
                    return argument == (T0.e_2) target ? "(this Collection)" : String.valueOf(argument);
                default: {
                    v1.c_2 continuation = (v1.c_2) target;
                    // The default branch resumes the continuation with null.
                    continuation.d(null);
                    return S0.i_2.a;
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable from a body, such as a JSONException from case 0, reaches the caller
            // unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the bodies above without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
