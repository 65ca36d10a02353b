/*
 * Implements many small callbacks behind one Function1, choosing the behaviour by the integer kind
 * given at construction. Most kinds are state reducers: they take the current TripState and return
 * a copy with a few fields replaced, such as offers, the accepted trip, GPS readings, chat,
 * configuration or the heading zone. The other kinds build map JSON for a MapBridge, show a
 * place-confirmation dialog, format a shift line, copy a file into a stream or act on a picked
 * item. Each instance keeps two captured values, first and second, and every branch casts them and
 * the invoke argument to the types that branch expects. A mismatch throws ClassCastException, so
 * the constructor and the kind must be chosen together.
 */
package app.chofer.actions;

import app.driver2.Alert;
import app.driver2.BoundingBox2;
import app.driver2.Catalog;
import app.driver2.ChatMessage;
import app.driver2.ChatReadStore;
import app.driver2.DialogClickHandler4;
import app.driver2.DialogClickListener3;
import app.driver2.DistanceComparator2;
import app.driver2.RideOrderComparator;
import app.driver2.DriverHelpers;
import app.driver2.DriverScreen;
import app.driver2.DriverUtils;
import app.driver2.ExistingStation;
import app.driver2.GasStation;
import app.driver2.GeoUtils;
import app.driver2.Hecho;
import app.driver2.ItemFormatter;
import app.driver2.LocationPhase;
import app.driver2.LocationReading;
import app.driver2.MapBridge;
import app.driver2.MapPoint;
import app.driver2.MapPin2;
import app.driver2.Action2;
import app.driver2.RideOffer;
import app.driver2.TripState;
import app.driver2.Place;
import app.driver2.Place2;
import app.driver2.ReviewState;
import app.driver2.TripAccount;
import app.driver2.RideState;
import app.driver2.SheetDialogBuilder;
import app.driver2.ShiftState;
import app.driver2.TextMapper;
import app.driver2.TireHelpKind;
import app.driver2.TouchInfo;
import app.driver2.ActiveTrip;
import app.driver2.TripFilter;
import app.driver2.TripNotice;
import app.driver2.TripSummary;
import app.driver2.Assignment;
import app.driver2.RideStore;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.SystemClock;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One closure type for every kind; the fields are fixed at construction and never reassigned, so
 * one instance can be invoked more than once with the same captured values.
 */
public final class StateReducer implements Function1 {
    /**
     * Selects the branch in invoke: 0 to 22 have their own cases, and any other value runs the
     * chat-message update in the default branch.
     */
    public final int kind;
    /**
     * The meaning and runtime type of first and second depend entirely on kind; for example, kind
     * 14 expects an ArrayList of offers and a Hecho, while kind 2 expects a File and a Function2.
     */
    public final Object first;
    public final Object second;

    public StateReducer(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** Attaches the great-circle distance (km) from the origin to the place, when both positions are known. */
    private final Object withDistance(Object arg) {
        // Expects a Pair of an index and a Place, and returns a Pair with the same index so a
        // caller mapping over an indexed list keeps positions aligned. The origin coordinates come
        // from first and second.
        Double originLat = (Double) this.first;
        Double originLng = (Double) second;
        Pair pair = (Pair) arg;
        int index = ((Number) pair.getFirst()).intValue();
        Place place = (Place) pair.getSecond();
        Integer boxedIndex = index;
        // When either origin coordinate or either place coordinate is null, the original Place is
        // returned untouched, so its distance stays whatever it was before.
        if (originLat != null && originLng != null) {
            Double lat = place.lat;
            Double lng = place.lng;
            if (lat != null && lng != null) {
                double lat1 = originLat;
                double lng1 = originLng;
                double lat2 = place.lat;
                double lng2 = lng;
                double two = 2;
                // Haversine terms: 0.017453292519943295 is pi/180, converting degrees to radians,
                // and each angle difference is halved before taking the sine.
                double sinLat = Math.sin((lat2 - lat1) * 0.017453292519943295 / two);
                double cosLat1 = Math.cos(lat1 * 0.017453292519943295);
                double cosProduct = Math.cos(lat2 * 0.017453292519943295) * cosLat1;
                double sinLng = Math.sin((lng2 - lng1) * 0.017453292519943295 / two);
                // Multiplying the central half-angle by 12742 gives kilometres. Example: origin
                // (0, 0) and place (0, 1) give sinLng ≈ 0.0087265, sqrt ≈ 0.0087265, asin ≈
                // 0.0087266, so the distance is about 111.2 km. The min(1.0, ...) keeps rounding
                // from pushing asin out of its domain.
                Double distanceKm = Math.asin(Math.min(1.0, Math.sqrt(sinLng * sinLng * cosProduct + sinLat * sinLat))) * 12742;
                String e = place.e;
                String n = place.n;
                int code = place.number;
                String ci = place.ci;
                Double placeLat = place.lat;
                Double placeLng = place.lng;
                boolean active = place.active;
                // A new Place is built because only the distance changes; every other constructor
                // argument is copied from the old instance in order.
                place = new Place(e, n, code, ci, placeLat, placeLng, active, distanceKm);
            }
        }
        return new Pair(boxedIndex, place);
    }

    /**
     * Reducer for kind 14: replaces the offer list with the captured ArrayList and the summary
     * with the captured Hecho, and keeps every other TripState field.
     */
    private final Object setOffers(Object arg) {
        ArrayList offers = (ArrayList) this.first;
        Hecho summary = (Hecho) second;
        TripState state = (TripState) arg;
        ServicioChofer service = ServicioChofer.instance;
        // All the other arguments are placeholders; the trailing mask words tell copy$default
        // which positions take the supplied values and which keep the state's current ones.
        return TripState.copy$default(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null,
                null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null,
                null, null, null, null, false, false, 0, null, null, null, offers, summary, null, false, false, false, false, 0,
                null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null,
                0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false,
                false, 0L, 0L, null, null, null, false, null, null, -1, -49153, -1, 511);
    }

    /**
     * Reducer for kind 15: writes the latitude, longitude, nanos and GPS flag of the captured
     * LocationReading, plus the captured Float, into the state in one copy, so readers never see a
     * half-updated position.
     */
    private final Object applyFix(Object arg) {
        LocationReading fix = (LocationReading) this.first;
        Float value = (Float) second;
        TripState state = (TripState) arg;
        ServicioChofer service = ServicioChofer.instance;
        return TripState.copy$default(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null,
                null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null,
                null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false,
                0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null,
                null, 0L, null, false, null, false, null, null, 0L, fix.latitude, fix.longitude, fix.nanos, value, fix.gps, false, null, 0L, null,
                false, false, 0L, 0L, null, null, null, false, null, null, -1, -1, -130023425, 511);
    }

    /**
     * Reducer for kind 16: stores a new Assignment pairing the captured TripAccount with the "r"
     * long of the JSON; optLong gives 0 when "r" is absent.
     */
    private final Object setReview(Object arg) {
        TripAccount target = (TripAccount) this.first;
        JSONObject json = (JSONObject) second;
        TripState state = (TripState) arg;
        ServicioChofer service = ServicioChofer.instance;
        return TripState.copy$default(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null,
                null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null,
                null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false,
                0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null,
                null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null,
                false, false, 0L, 0L, null, null, null, false, null, new Assignment(target, json.optLong("r")), -1, -1, -1, 255);
    }

    /**
     * Reducer for kind 17: copies the waiting flag from the TouchInfo, but only when the captured
     * trip is still the state's current trip.
     */
    private final Object updateWaiting(Object arg) {
        ActiveTrip trip = (ActiveTrip) this.first;
        TouchInfo touch = (TouchInfo) second;
        TripState state = (TripState) arg;
        ServicioChofer service = ServicioChofer.instance;
        ActiveTrip current = state.viaje;
        // A stale event for a trip that is no longer current, or arriving when there is no current
        // trip, returns the same state instance unchanged.
        if (Intrinsics.areEqual(current != null ? current.tripId : null, trip.tripId)) {
            return TripState.copy$default(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null,
                    null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false,
                    false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false,
                    touch.waiting, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0,
                    null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null,
                    false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1,
                    -262145, -1, 511);
        }
        return state;
    }

    /**
     * Reducer for kind 18: recomputes the unread chat count for the captured trip id, using the
     * read ids that the owning service holds for that trip.
     */
    private final Object refreshUnread(Object arg) {
        String tripId = (String) this.first;
        ServicioChofer owner = (ServicioChofer) second;
        TripState state = (TripState) arg;
        ServicioChofer service = ServicioChofer.instance;
        ActiveTrip current = state.viaje;
        if (!Intrinsics.areEqual(current != null ? current.tripId : null, tripId)) {
            return state;
        }
        // The count compares the state's own chat list against the stored read ids, so it is
        // correct only when state.chat belongs to tripId, which the guard above ensures.
        return TripState.copy$default(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null,
                null, 0L, null, null, 0, false, null, null, 0, null, ChatReadStore.countUnread(state.chat, ChatReadStore.getReadIds(owner, tripId)), null, null, 0, null, null,
                false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false,
                false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0,
                null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false,
                false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -134217729, -1, -1,
                511);
    }

    /**
     * Reducer for kind 19: makes the captured trip the current one, prunes the offers, records the
     * confirmed offer and carries or resets the per-trip chat and review data.
     */
    private final Object acceptTrip(Object arg) {
        ActiveTrip trip = (ActiveTrip) this.first;
        RideOffer offer = (RideOffer) second;
        TripState state = (TripState) arg;
        ServicioChofer service = ServicioChofer.instance;
        ActiveTrip next = state.proximoViaje;
        ActiveTrip current = state.viaje;
        Iterable offers = state.ofertas;
        String tripId = trip.tripId;
        ArrayList remaining = new ArrayList<>();
        // Keeps only auction offers whose id differs from the accepted trip. Non-auction offers
        // are dropped, and so is the accepted one. Example: offers [A auction, B fixed, C auction]
        // while accepting A leave [C].
        for (Object item : offers) {
            RideOffer candidate = (RideOffer) item;
            if (candidate.auction && !candidate.id.equals(tripId)) {
                remaining.add(item);
            }
        }
        RideOffer confirmed;
        // Without a new offer, an earlier confirmation survives only if it was for this same trip;
        // a confirmation left over from a different trip is cleared to null.
        if (offer == null) {
            RideOffer previous = state.confirmada;
            confirmed = previous != null && previous.id.equals(tripId) ? previous : null;
        } else {
            confirmed = offer;
        }
        // elapsedRealtime is a monotonic clock, so the confirmation age stays right across
        // wall-clock changes; the old timestamp is kept when no new offer arrived.
        long confirmedAt = offer != null ? SystemClock.elapsedRealtime() : state.confirmadaMono;
        // Review, chat and unread count carry over only when the accepted trip is already the
        // current one, such as a repeated accept. A different trip starts with no review, an empty
        // chat and zero unread.
        Assignment review = Intrinsics.areEqual(current != null ? current.tripId : null, tripId) ? state.cuenta : null;
        List chat = Intrinsics.areEqual(current != null ? current.tripId : null, tripId) ? state.chat : EmptyList.INSTANCE;
        int unread = Intrinsics.areEqual(current != null ? current.tripId : null, tripId) ? state.chatUnread : 0;
        // If the queued next trip is the one being accepted, it is cleared so the trip is not both
        // current and next.
        return TripState.copy$default(state, null, false, false, false, false, false, null, 0L, remaining, null, confirmed, null, confirmedAt, trip, null, null,
                Intrinsics.areEqual(next != null ? next.tripId : null, tripId) ? null : next, System.currentTimeMillis(), null, null, 0, false, null,
                null, 0, chat, unread, null, null, 0, null, null, false, false, null, null, null, null, null, false, false,
                0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0,
                null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false,
                null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false,
                System.currentTimeMillis(), 0L, null, null, null, false, null, review, -738617857, -524289, -1, 253);
    }

    /**
     * Reducer for kind 20: stores the pending trip and, when a stop index was captured, updates
     * the current trip's stop through ActiveTrip.copy$default.
     */
    private final Object confirmTrip(Object arg) {
        Ref.ObjectRef confirmedStop = (Ref.ObjectRef) this.first;
        ActiveTrip pending = (ActiveTrip) second;
        TripState state = (TripState) arg;
        ServicioChofer service = ServicioChofer.instance;
        ActiveTrip current = state.viaje;
        Number stop = (Integer) confirmedStop.element;
        ActiveTrip updated;
        // The stop lives in a Ref so another callback can set it after this closure was built; a
        // null element means no stop change.
        if (stop != null) {
            int stopValue = stop.intValue();
            if (current != null) {
                updated = ActiveTrip.copy$default(current, 0.0, stopValue, false, 0, null, null, null, null, null, null, null, -17, 32767);
            } else {
                updated = null;
            }
            // Falls back to the existing current trip, which is also null when there is no current
            // trip to update.
            if (updated == null) {
                updated = current;
            }
        } else {
            updated = current;
        }
        // The possibly updated current trip and the pending trip go into their own argument
        // positions in one copy, along with a fresh wall-clock timestamp.
        return TripState.copy$default(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, updated, null, pending, null,
                0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null,
                null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0,
                null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null,
                0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false,
                false, System.currentTimeMillis(), 0L, null, null, null, false, null, null, -114689, -1, -1, 509);
    }

    /**
     * Reducer for kind 21: applies a server configuration JSON. It writes a few values to the
     * driver preferences first and then returns a state holding the zones, news, heading settings
     * and waiting options.
     */
    private final Object applyConfig(Object arg) {
        JSONObject config = (JSONObject) this.first;
        ServicioChofer owner = (ServicioChofer) second;
        TripState state = (TripState) arg;
        ServicioChofer service = ServicioChofer.instance;
        boolean rumboPending = state.rumboPendiente;
        JSONObject news = config.optJSONObject("novedades");
        JSONArray zoneArray = config.optJSONArray("zonas");
        List zones;
        if (zoneArray == null) {
            zones = state.zonas;
        } else {
            // Rebuilds the zone names in array order; optString yields an empty string for a null
            // entry, so list positions match the JSON indices.
            IntRange range = RangesKt.until(0, zoneArray.length());
            ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
            IntIterator iterator = range.iterator();
            while (iterator.hasNext()) {
                names.add(zoneArray.optString(iterator.nextInt()));
            }
            zones = names;
        }
        JSONObject rumbo = config.optJSONObject("rumbo");
        // Preferences are written before the state is built, so a reader of the preferences may
        // see the new values slightly earlier than observers of the state.
        SharedPreferences.Editor editor = owner.getChoferPrefs().edit().putBoolean("cfg_espera_activa", config.optBoolean("esperaActiva"))
                .putInt("cfg_no_show_min", config.optInt("noShowMin", 5));
        // The group key is written to preferences only when present, so a config without it keeps
        // the saved value, while the state below still receives optString's empty default.
        if (config.has("grupoWa")) {
            editor.putString("grupo_wa", config.optString("grupoWa"));
        }
        editor.apply();
        boolean waitingEnabled = config.optBoolean("esperaActiva");
        // A missing noShowMin means 5 minutes both here and in the preference written above, so
        // both places stay consistent.
        int noShowMinutes = config.optInt("noShowMin", 5);
        long rumboUntil = 0L;
        long newsTs = news != null ? news.optLong("ts") : 0L;
        String newsText;
        // A missing news object gives an empty text and timestamp 0.
        if (news == null || (newsText = news.optString("texto")) == null) {
            newsText = "";
        }
        // The suggested headings are re-parsed only when the config carries "zonas", because they
        // are parsed against that zone list; otherwise the old suggestions stay.
        List suggested = zoneArray == null ? state.rumboSugeridos : DriverHelpers.parseRecentRoutes(config.optJSONArray("rumboSugeridos"), zones);
        String rumboZone;
        // While a local heading change is pending, the state's own zone and until time win over
        // the server values; otherwise a blank or missing server zone becomes null.
        if (rumboPending) {
            rumboZone = state.rumboZona;
        } else {
            rumboZone = null;
            if (rumbo != null) {
                String zone = rumbo.optString("zona");
                if (zone != null && !StringsKt.isBlank(zone)) {
                    rumboZone = zone;
                }
            }
        }
        if (rumboPending) {
            rumboUntil = state.rumboHasta;
        } else if (rumbo != null) {
            rumboUntil = rumbo.optLong("hasta");
        }
        // optString returns an empty string for a missing key, so the state's group value becomes
        // empty rather than null in that case.
        String groupWa = config.optString("grupoWa");
        return TripState.copy$default(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null,
                null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null,
                null, null, null, null, false, false, 0, null, null, null, null, null, null, waitingEnabled, false, false,
                false, noShowMinutes, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, newsTs, newsText,
                zones, rumboZone, rumboUntil, suggested, false, groupWa, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null,
                false, false, 0L, 0L, null, null, null, false, null, null, -1, -2228225, -195585, 511);
    }

    /**
     * Reducer for kind 22: applies a heading reply. The captured slot picks the notice text, and
     * the JSON either turns the heading off or sets its zone and until time.
     */
    private final Object applyRumbo(Object arg) {
        String slot = (String) this.first;
        JSONObject json = (JSONObject) second;
        TripState state = (TripState) arg;
        ServicioChofer service = ServicioChofer.instance;
        String message;
        // "aqui" and any unknown slot each get a fixed message; an empty slot keeps the current
        // notice unchanged.
        if (Intrinsics.areEqual(slot, "aqui")) {
            message = "Ya est\u00e1s ah\u00ed. Elige otro lugar.";
        } else if (Intrinsics.areEqual(slot, "")) {
            message = state.aviso;
        } else {
            message = "Ese lugar ya no est\u00e1 en la lista: elige otro.";
        }
        // Both branches use the same mask words, so the zone and until positions are overwritten
        // in both; here they receive null and 0, which clears the heading.
        if (json.optBoolean("off")) {
            return TripState.copy$default(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null,
                    null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false,
                    false, null, null, message, null, null, false, false, 0, null, null, null, null, null, null, false, false,
                    false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null,
                    0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false,
                    false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -33, -90113,
                    511);
        }
        // A blank zone is stored as null, and a missing "hasta" becomes 0 through optLong.
        String zone = json.optString("zona");
        return TripState.copy$default(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null,
                null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null,
                null, message, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0,
                null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null,
                StringsKt.isBlank(zone) ? null : zone, json.optLong("hasta"), null, false, null, false, null, null, 0L, null, null, 0L,
                null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -33,
                -90113, 511);
    }

    @Override
    public final Object invoke(Object arg) {
        // Every branch runs inside this try so that checked exceptions, such as the file-open
        // failure of kind 2, can leave invoke even though Function1 declares none.
        try {
            int kind = this.kind;
            switch (kind) {
                case 0:
                    {
                        // Kind 0 runs on completion: the throwable is ignored, and the scheduled
                        // task is removed from the handler whether the work ended normally or
                        // failed.
                        HandlerScheduler scheduler = (HandlerScheduler) this.first;
                        Runnable task = (Runnable) second;
                        Throwable cause = (Throwable) arg;
                        scheduler.handler.removeCallbacks(task);
                        return Unit.INSTANCE;
                    }
                case 1:
                    {
                        // The closing a shift applied (TripNotice) or one sent without shift (TripCompletionCoroutine's candidate).
                        String viajeId = this.first instanceof app.driver2.BidCandidate ? ((app.driver2.BidCandidate) this.first).viajeId : ((TripNotice) this.first).viajeId;
                        // For kind 1 the ReviewState is read only for its charge, in the branch
                        // used when the finished trip is not the current one.
                        ReviewState data = (ReviewState) second;
                        TripState state = (TripState) arg;
                        ActiveTrip current = state.viaje;
                        // When the finished trip is still current, its fields are reset; otherwise
                        // a pending charge is reset only when the review brought no charge. In
                        // both copies no new values are passed, so the masks alone decide which
                        // fields fall back to the listed defaults.
                        if (Intrinsics.areEqual(current != null ? current.tripId : null, viajeId)) {
                            state = TripState.copy$default(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L,
                                    null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null,
                                    null, 0, null, null, false, false, null, null, null, null, null, false, false, 0,
                                    null, null, null, null, null, null, false, false, false, false, 0, null, false, 0,
                                    0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null,
                                    null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false,
                                    false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null,
                                    -16385, -1048577, -1, 511);
                        } else if (state.cobroPendiente && data.charge == null) {
                            state = TripState.copy$default(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L,
                                    null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null,
                                    null, 0, null, null, false, false, null, null, null, null, null, false, false, 0,
                                    null, null, null, null, null, null, false, false, false, false, 0, null, false, 0,
                                    0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null,
                                    null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false,
                                    false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null,
                                    -1, -1048577, -1, 511);
                        }
                        // With neither condition met, the same state instance comes back
                        // unchanged.
                        return state;
                    }
                case 2:
                    {
                        File source = (File) this.first;
                        Function2 copier = (Function2) second;
                        OutputStream output = (OutputStream) arg;
                        // Kind 2 opens the source file for each call; the output stream comes from
                        // the caller and is not closed here.
                        FileInputStream input = new FileInputStream(source);
                        try {
                            copier.invoke(input, output);
                        } catch (Throwable e) {
                            // On failure the input is closed through closeFinally, which attaches
                            // any close error to the original throwable before it is rethrown.
                            try {
                                throw e;
                            } finally {
                                CloseableKt.closeFinally(input, e);
                            }
                        }
                        // On success the input is closed normally, so each call leaves no file
                        // handle open.
                        input.close();
                        return Unit.INSTANCE;
                    }
                case 3:
                    {
                        // Kind 3 writes the pending and conflicting profile-photo sets into the
                        // state.
                        Set services = (Set) this.first;
                        Set extras = (Set) second;
                        TripState state = (TripState) arg;
                        // Returns the same state instance when both sets already equal the stored
                        // ones, so no new object is built for an update that changes nothing.
                        return !Intrinsics.areEqual(state.fotosPerfilPendientes, services) || !Intrinsics.areEqual(state.fotosPerfilConflicto, extras)
                                ? TripState.copy$default(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L,
                                null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0,
                                null, null, false, false, null, null, null, null, null, false, false, 0, services, extras, null,
                                null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0,
                                0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null,
                                false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false,
                                0L, 0L, null, null, null, false, null, null, -1, -6145, -1, 511) : state;
                    }
                case 4:
                    {
                        RideOffer offer = (RideOffer) this.first;
                        String[] replies = (String[]) second;
                        // Kind 4: arg is the position of the chosen reply in the captured array,
                        // and an index outside the array throws.
                        int index = (Integer) arg;
                        boolean foreground = MainActivity.inForeground;
                        List offers = ((TripState) RideStore.store.getValue()).ofertas;
                        // Answers only while the offer's id is still among the current offers; an
                        // offer that was withdrawn meanwhile returns without sending.
                        if (offers == null || !offers.isEmpty()) {
                            Iterator iterator = offers.iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    return Unit.INSTANCE;
                                }
                            } while (!((RideOffer) iterator.next()).id.equals(offer.id));
                            ServicioChofer instance = ServicioChofer.instance;
                            ServicioChofer service = ServicioChofer.instance;
                            if (service != null) {
                                // A null service instance means no answer is sent, and no error is
                                // raised.
                                service.answerOffer(offer.id, replies[index]);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                case 5:
                    {
                        RideState reading = (RideState) this.first;
                        Location location = (Location) second;
                        TripState state = (TripState) arg;
                        boolean foreground = MainActivity.inForeground;
                        String gpsText;
                        // Kind 5 builds the search text only while permission exists and no fix is
                        // held. Example: accuracy 12 gives "Buscando GPS… ±12 m", and a null
                        // accuracy drops the suffix.
                        if (reading.phase != LocationPhase.SIN_PERMISO && !reading.fixed) {
                            Integer accuracy = reading.accuracy;
                            gpsText = accuracy != null ? "Buscando GPS\u2026 \u00b1" + accuracy + " m" : "Buscando GPS\u2026";
                        } else {
                            gpsText = null;
                        }
                        boolean fixed = reading.fixed;
                        // A null Location keeps the previous coordinates, so losing a reading does
                        // not blank the map position.
                        return TripState.copy$default(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L,
                                null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0,
                                null, null, false, false, null, null, null, null, null, false, false, 0, null, null,
                                null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0,
                                null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null,
                                false, null, false, location != null ? Double.valueOf(location.getLatitude()) : state.gpsLat,
                                location != null ? Double.valueOf(location.getLongitude()) : state.gpsLng, 0L, null, null, 0L, null, false,
                                false, null, 0L, gpsText, fixed, false, 0L, 0L, null, null, null, false, null, null, -1, -1,
                                1072168959, 511);
                    }
                case 6:
                    {
                        MainActivity activity = (MainActivity) this.first;
                        Set selected = (LinkedHashSet) second;
                        Catalog catalog = (Catalog) arg;
                        boolean foreground = MainActivity.inForeground;
                        // Kind 6 rebuilds the contributed map points for the selected help kinds
                        // from the catalog's station list and sends them to the WebView.
                        Object stations = catalog.items;
                        MapBridge bridge = activity.callback;
                        if (bridge != null) {
                            // Does nothing when the activity has no bridge; the placesFor result
                            // is built only when a bridge exists.
                            Iterable places = MainActivity.placesFor(activity, (List) stations, 2);
                            HashSet seenIds = new HashSet<>();
                            JSONArray points = new JSONArray();
                            // Iterates kinds in enum order, so when one place offers several
                            // selected kinds it is grouped under the first such kind.
                            for (TireHelpKind kindOfHelp : TireHelpKind.values()) {
                                if (selected.contains(kindOfHelp)) {
                                    ArrayList matching = new ArrayList<>();
                                    for (Object item : places) {
                                        if (((Place2) item).servicios.contains(kindOfHelp)) {
                                            matching.add(item);
                                        }
                                    }
                                    ArrayList mapPoints = new ArrayList<>();
                                    int size = matching.size();
                                    int i = 0;
                                    while (i < size) {
                                        Object item = matching.get(i);
                                        i++;
                                        Place2 place = (Place2) item;
                                        Number base = place.base;
                                        GasStation station;
                                        // A place tied to a station uses the station's
                                        // coordinates; an out-of-range base index makes getOrNull
                                        // return null, and then the place's own coordinates are
                                        // used.
                                        if (base != null) {
                                            station = (GasStation) CollectionsKt.getOrNull((List) stations, base.intValue());
                                        } else {
                                            station = null;
                                        }
                                        Pair coordinates;
                                        if (station != null) {
                                            Double lat = station.latitude;
                                            Double lng = station.longitude;
                                            coordinates = new Pair(lat, lng);
                                        } else {
                                            Double lat = place.lat;
                                            Double lng = place.lng;
                                            coordinates = new Pair(lat, lng);
                                        }
                                        double lat = ((Number) coordinates.getFirst()).doubleValue();
                                        double lng = ((Number) coordinates.getSecond()).doubleValue();
                                        MapPoint point;
                                        // Points with coordinates that GeoUtils rejects are
                                        // dropped instead of being sent to the map.
                                        if (!GeoUtils.isValidCoordinate(lat, lng)) {
                                            point = null;
                                        } else {
                                            int placeId = place.placeId;
                                            Set placeServices = place.servicios;
                                            String servicesText = DriverHelpers.joinStatusLabels(placeServices);
                                            String name = place.nombre;
                                            String status;
                                            // The status suffix is added only when requests are
                                            // pending or the place is not yet sent, giving
                                            // "services · name · status" with the status in lower
                                            // case.
                                            if (place.pendientes.isEmpty() && !place.sinEnviar) {
                                                status = "";
                                            } else {
                                                String lower = DriverHelpers.describeStatus(place).toLowerCase(Locale.ROOT);
                                                status = " \u00b7 ".concat(lower);
                                            }
                                            String label = servicesText + " \u00b7 " + name + status;
                                            point = new MapPoint(placeId, lat, lng, placeServices, label, station != null);
                                        }
                                        if (point != null) {
                                            mapPoints.add(point);
                                        }
                                    }
                                    int pointCount = mapPoints.size();
                                    int j = 0;
                                    while (j < pointCount) {
                                        Object item = mapPoints.get(j);
                                        j++;
                                        MapPoint point = (MapPoint) item;
                                        // The seenIds set keeps one JSON entry per point id across
                                        // all kinds, even when a place matches several selected
                                        // kinds.
                                        if (seenIds.add(point.id)) {
                                            JSONObject pointJson = new JSONObject().put("i", point.id).put("lat", point.lat)
                                                    .put("lng", point.lng);
                                            TireHelpKind[] allKinds = TireHelpKind.values();
                                            ArrayList pointKinds = new ArrayList<>();
                                            for (TireHelpKind candidate : allKinds) {
                                                if (point.services.contains(candidate)) {
                                                    pointKinds.add(candidate);
                                                }
                                            }
                                            // "s" lists the point's kinds in enum order joined
                                            // with no separator, and "g" marks points that came
                                            // from a station.
                                            points.put(pointJson.put("s", CollectionsKt.joinToString(pointKinds, "", "", "", -1, "...", new ItemFormatter(9)))
                                                    .put("g", point.isGasStation).put("et", point.label));
                                        }
                                    }
                                }
                            }
                            String json = new JSONObject().put("puntos", points).toString();
                            // Unlike kind 8, the JSON here is always stored and synced, even when
                            // it holds no points.
                            bridge.contributedJson = json;
                            bridge.syncWebView();
                        }
                        return Unit.INSTANCE;
                    }
                case 7:
                    {
                        Action2 target = (Action2) this.first;
                        MainActivity activity = (MainActivity) second;
                        Catalog catalog = (Catalog) arg;
                        boolean foreground = MainActivity.inForeground;
                        // Kind 7 checks whether a tapped map point falls within 80 m of an
                        // existing station or standalone place, and then asks for confirmation or
                        // opens the add-place dialog.
                        MapPin2 point = (MapPin2) target;
                        double lat = point.lat;
                        double lng = point.lng;
                        Object stations = catalog.items;
                        Iterable places = MainActivity.placesFor(activity, (List) stations, 2);
                        ExistingStation match;
                        // An invalid tap coordinate skips matching altogether and goes straight to
                        // the add-place dialog.
                        if (GeoUtils.isValidCoordinate(lat, lng)) {
                            Iterator iterator = ((Iterable) stations).iterator();
                            int index = 0;
                            match = null;
                            while (iterator.hasNext()) {
                                Object item = iterator.next();
                                int nextIndex = index + 1;
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                GasStation station = (GasStation) item;
                                double stationLat = station.latitude;
                                double stationLng = station.longitude;
                                double two = 2;
                                double sinLat = Math.sin((stationLat - lat) * 0.017453292519943295 / two);
                                double cosLat1 = Math.cos(lat * 0.017453292519943295);
                                double cosProduct = Math.cos(stationLat * 0.017453292519943295) * cosLat1;
                                double sinLng = Math.sin((stationLng - lng) * 0.017453292519943295 / two);
                                // Same haversine as withDistance, with the kilometres times 1000
                                // to give metres.
                                double meters = Math.asin(Math.min(1.0, Math.sqrt(sinLng * sinLng * cosProduct + sinLat * sinLat))) * 12742
                                        * 1000;
                                // Keeps the closest candidate within 80 m. Stations are scanned
                                // first and standalone places after, each compared against the
                                // best so far; a station 50 m away loses to a place 30 m away.
                                if (meters <= 80.0 && (match == null || meters < match.meters)) {
                                    ArrayList attached = new ArrayList<>();
                                    for (Object candidate : places) {
                                        Integer base = ((Place2) candidate).base;
                                        // Gathers the places attached to this station's index,
                                        // whose services are merged into the match.
                                        if (base == null || base.intValue() != index) {
                                            continue;
                                        }
                                        attached.add(candidate);
                                    }
                                    ArrayList attachedServices = new ArrayList<>();
                                    int size = attached.size();
                                    int i = 0;
                                    while (i < size) {
                                        Object candidate = attached.get(i);
                                        i++;
                                        CollectionsKt.addAll(attachedServices, ((Place2) candidate).servicios);
                                    }
                                    Set serviceSet = CollectionsKt.toSet(attachedServices);
                                    String name = station.name;
                                    int roundedMeters = (int) Math.round(meters);
                                    // A station match always lists GASOLINERA in addition to the
                                    // services of its attached places.
                                    Set gasOnly = Collections.singleton(TireHelpKind.GASOLINERA);
                                    Set allServices = SetsKt.plus(gasOnly, serviceSet);
                                    Integer stationIndex = index;
                                    match = new ExistingStation(name, roundedMeters, allServices, stationIndex, null, 0.0, 0.0, 112);
                                }
                                index = nextIndex;
                            }
                            // Only places not attached to a station are checked here, because
                            // attached ones were already counted through their station.
                            ArrayList standalone = new ArrayList<>();
                            for (Object candidate : places) {
                                if (((Place2) candidate).base == null) {
                                    standalone.add(candidate);
                                }
                            }
                            int size = standalone.size();
                            int i = 0;
                            while (i < size) {
                                Object candidate = standalone.get(i);
                                i++;
                                Place2 place = (Place2) candidate;
                                double placeLat = place.lat;
                                double placeLng = place.lng;
                                double two = 2;
                                double sinLat = Math.sin((placeLat - lat) * 0.017453292519943295 / two);
                                double cosLat1 = Math.cos(lat * 0.017453292519943295);
                                double cosProduct = Math.cos(placeLat * 0.017453292519943295) * cosLat1;
                                double sinLng = Math.sin((placeLng - lng) * 0.017453292519943295 / two);
                                double meters = Math.asin(Math.min(1.0, Math.sqrt(sinLng * sinLng * cosProduct + sinLat * sinLat))) * 12742
                                        * 1000;
                                // A standalone match keeps the place's id and coordinates instead
                                // of a station index.
                                if (meters <= 80.0 && (match == null || meters < match.meters)) {
                                    String name = place.nombre;
                                    int roundedMeters = (int) Math.round(meters);
                                    Set services = place.servicios;
                                    Integer placeId = place.placeId;
                                    double matchLat = place.lat;
                                    double matchLng = place.lng;
                                    match = new ExistingStation(name, roundedMeters, services, null, placeId, matchLat, matchLng, 8);
                                }
                            }
                        } else {
                            match = null;
                        }
                        // Without a match within 80 m, the add-place dialog opens at the tapped
                        // point with no existing place.
                        if (match == null) {
                            activity.showAddPlaceDialog(point.lat, point.lng, null);
                        } else {
                            // The message shows the rounded distance, the name and the services in
                            // enum order; "Sí" attaches to the match and "No" treats it as a new
                            // place.
                            AlertDialog.Builder builder = new SheetDialogBuilder(activity, 0).setTitle("\u00bfEs este lugar?");
                            int meters = match.meters;
                            String name = match.name;
                            Set services = match.services;
                            TireHelpKind[] allKinds = TireHelpKind.values();
                            ArrayList matchKinds = new ArrayList<>();
                            for (TireHelpKind candidate : allKinds) {
                                if (services.contains(candidate)) {
                                    matchKinds.add(candidate);
                                }
                            }
                            builder.setMessage("A " + meters + " m hay: " + name + " ("
                                    + CollectionsKt.joinToString(matchKinds, " \u00b7 ", "", "", -1, "...", new ItemFormatter(10))
                                    + ").\n\nSi lo que quieres agregar est\u00e1 ah\u00ed mismo, se a\u00f1ade a ese lugar y no se crea otro punto.")
                                    .setPositiveButton("S\u00ed, a\u00f1adir a este lugar", new DialogClickListener3(activity, target, match, 5))
                                    .setNegativeButton("No, es otro lugar", new DialogClickHandler4(6, activity, target)).show();
                        }
                        return Unit.INSTANCE;
                    }
                case 8:
                    {
                        MainActivity activity = (MainActivity) this.first;
                        BoundingBox2 bounds = (BoundingBox2) second;
                        Catalog catalog = (Catalog) arg;
                        boolean foreground = MainActivity.inForeground;
                        // Kind 8 runs only when automatic station display is on and a bridge
                        // exists, and then rebuilds the station points for the visible bounds.
                        if (activity.isGasStationAutoEnabled()) {
                            MapBridge bridge = activity.callback;
                            if (bridge != null) {
                                Object stations = catalog.items;
                                int size = ((List) stations).size();
                                // Positions are keyed by object identity, so each JSON point
                                // carries its station's index in the catalog list.
                                IdentityHashMap indexes = new IdentityHashMap<>(size);
                                Iterator iterator = ((Iterable) stations).iterator();
                                int index = 0;
                                while (iterator.hasNext()) {
                                    Object item = iterator.next();
                                    int nextIndex = index + 1;
                                    if (index < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                    indexes.put((GasStation) item, index);
                                    index = nextIndex;
                                }
                                JSONArray points = new JSONArray();
                                double minLat = bounds.minLat;
                                double minLng = bounds.minLng;
                                double maxLat = bounds.maxLat;
                                double maxLng = bounds.maxLng;
                                List visible;
                                // Math.abs(x) <= Double.MAX_VALUE is false for NaN and infinities,
                                // so bounds that are not finite or are inverted produce an empty
                                // list.
                                if (Math.abs(minLat) <= Double.MAX_VALUE && Math.abs(minLng) <= Double.MAX_VALUE
                                        && Math.abs(maxLat) <= Double.MAX_VALUE && Math.abs(maxLng) <= Double.MAX_VALUE
                                        && !(minLat > maxLat) && !(minLng > maxLng)) {
                                    double two = 2;
                                    double centerLat = (minLat + maxLat) / two;
                                    double centerLng = (minLng + maxLng) / two;
                                    ArrayList inside = new ArrayList<>();
                                    for (Iterator stationIterator = ((Iterable) stations).iterator(); stationIterator.hasNext();) {
                                        Object item = stationIterator.next();
                                        GasStation station = (GasStation) item;
                                        double stationLat = station.latitude;
                                        if (minLat <= stationLat && stationLat <= maxLat) {
                                            double stationLng = station.longitude;
                                            if (minLng <= stationLng && stationLng <= maxLng) {
                                                inside.add(item);
                                            }
                                        }
                                    }
                                    // Nearest 60 stations to the center of the visible area.
                                    visible = CollectionsKt.take(CollectionsKt.sortedWith(inside, new RideOrderComparator(new DistanceComparator2(centerLat, centerLng), 0)), 60);
                                } else {
                                    visible = EmptyList.INSTANCE;
                                }
                                // Each visible station becomes a JSON point with its index, name,
                                // coordinates and a label.
                                for (Object item : visible) {
                                    GasStation station = (GasStation) item;
                                    points.put(new JSONObject().put("i", indexes.get(station)).put("n", station.name).put("lat", station.latitude)
                                            .put("lng", station.longitude).put("et", "Gasolinera \u00b7 " + station.name));
                                }
                                String json = new JSONObject().put("puntos", points).toString();
                                // The JSON is stored only when the bridge already has station
                                // JSON, so this refresh does not switch the layer on by itself.
                                if (bridge.gasStationsJson != null) {
                                    bridge.gasStationsJson = json;
                                    bridge.syncWebView();
                                }
                            }
                        }
                        return Unit.INSTANCE;
                    }
                case 9:
                    {
                        JSONArray shifts = (JSONArray) this.first;
                        TextMapper formatter = (TextMapper) second;
                        int index = (Integer) arg;
                        boolean foreground = MainActivity.inForeground;
                        // Kind 9 turns one shift object from the array into display text; getLong
                        // and getInt throw JSONException when required keys are missing.
                        JSONObject shift = shifts.getJSONObject(index);
                        JSONObject meterJson = shift.optJSONObject("medidor");
                        ShiftState meter;
                        TripSummary summary;
                        // The meter summary is built only when a "medidor" object is present and
                        // parses to a non-null turn.
                        if (meterJson != null && (meter = DriverUtils.parseTurno(meterJson)) != null) {
                            summary = DriverUtils.buildTurnoSummary(meter);
                        } else {
                            summary = null;
                        }
                        Object start = formatter.invoke(shift.getLong("inicio"));
                        Object end = formatter.invoke(shift.getLong("fin"));
                        // A cut shift shows a fixed text. Otherwise, 3 trips totalling 1200 give
                        // "3 viajes · 1200 CUP", and a commission of 60 appends " · comisión 60
                        // CUP".
                        String resumen = shift.optBoolean("cortado") ? "Turno cortado (sin resumen de viajes)"
                                : shift.getInt("viajes") + " viajes \u00b7 " + shift.getInt("total") + " CUP"
                                + (shift.optInt("comision") > 0
                                ? " \u00b7 comisi\u00f3n " + shift.getInt("comision") + " CUP" : "");
                        String meterText = "";
                        if (summary != null) {
                            String kmTotal = summary.kmTotal;
                            String kmPedidos = summary.kmPedidos;
                            String velProm = summary.velProm;
                            String velMax = summary.velMax;
                            String nota = summary.nota;
                            String notaLine;
                            // A null note adds nothing; otherwise the note goes on its own line.
                            if (nota == null || (notaLine = "\n".concat(nota)) == null) {
                                notaLine = "";
                            }
                            String text = new StringBuilder("\n").append(kmTotal).append(" en el turno \u00b7 ").append(kmPedidos)
                                    .append(" con pedidos\nPromedio en movimiento: ").append(velProm).append(" \u00b7 m\u00e1xima: ")
                                    .append(velMax).append(notaLine).toString();
                            if (text != null) {
                                meterText = text;
                            }
                        }
                        // Result layout: "start → end", a newline, the summary, and then the
                        // optional meter lines.
                        return start + " \u2192 " + end + "\n" + resumen + meterText;
                    }
                case 10:
                    {
                        Alert alert = (Alert) this.first;
                        MainActivity activity = (MainActivity) second;
                        TripState state = (TripState) arg;
                        // Kind 10 changes the province only when the alert belongs to this driver
                        // and its id matches the captured alert; otherwise state is returned
                        // unchanged.
                        if (state.alertaMia) {
                            int alertId = state.alertaId;
                            int targetId = alert.alertId;
                            if (alertId == targetId) {
                                state = MainActivity.withSelectedProvince(activity, state, targetId);
                            }
                        }
                        return state;
                    }
                case 11:
                    {
                        ArrayList edges = (ArrayList) this.first;
                        DriverScreen screen = (DriverScreen) second;
                        // Kind 11 applies the chosen date range: arg indexes a Triple of title,
                        // from and to, which resets the filter range and the page size of 20
                        // before refreshing.
                        Triple edge = (Triple) edges.get((Integer) arg);
                        String title = (String) edge.getFirst();
                        Long from = (Long) edge.getSecond();
                        Long to = (Long) edge.getThird();
                        screen.title = title;
                        screen.initialData = TripFilter.copy$default(screen.initialData, from, to, null, null, 12);
                        screen.pageSize = 20;
                        screen.refreshLayout();
                        return Unit.INSTANCE;
                    }
                case 12:
                    // Kind 12 adds a distance to an indexed place; see withDistance.
                    return withDistance(arg);
                case 13:
                    {
                        Ref.ObjectRef dialogRef = (Ref.ObjectRef) this.first;
                        ItemFormatter onPicked = (ItemFormatter) second;
                        Place place = (Place) arg;
                        // Kind 13 dismisses the dialog held in the Ref, if one was set, before
                        // passing the picked place on, so the callback never runs over an open
                        // picker.
                        Dialog dialog = (AlertDialog) dialogRef.element;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        onPicked.invoke(place);
                        return Unit.INSTANCE;
                    }
                case 14:
                    return setOffers(arg);
                case 15:
                    return applyFix(arg);
                case 16:
                    return setReview(arg);
                case 17:
                    return updateWaiting(arg);
                case 18:
                    return refreshUnread(arg);
                case 19:
                    return acceptTrip(arg);
                case 20:
                    return confirmTrip(arg);
                case 21:
                    return applyConfig(arg);
                case 22:
                    return applyRumbo(arg);
                default:
                    {
                        // Default branch: finds the first chat message with the given id, replaces
                        // it with a copy and flags the change through the shared BooleanRef.
                        Ref.BooleanRef changed = (Ref.BooleanRef) this.first;
                        String messageId = (String) second;
                        TripState state = (TripState) arg;
                        ServicioChofer service = ServicioChofer.instance;
                        List chat = state.chat;
                        Iterator iterator = chat.iterator();
                        int index = 0;
                        // A linear search for the first match; duplicate ids after the first one
                        // are left untouched, and no match gives -1.
                        while (true) {
                            if (!iterator.hasNext()) {
                                index = -1;
                                break;
                            }
                            if (Intrinsics.areEqual(((ChatMessage) iterator.next()).messageId, messageId)) {
                                break;
                            }
                            index++;
                        }
                        // The flag is set only when a message was found, so the caller can tell
                        // whether the state changed.
                        if (index >= 0) {
                            changed.element = true;
                            List updated = CollectionsKt.toMutableList(chat);
                            // Works on a mutable copy of the list, so the original chat list held
                            // by the old state is left as it was.
                            updated.set(index, ChatMessage.copy$default((ChatMessage) updated.get(index), 0L, 47));
                            state = TripState.copy$default(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L,
                                    null, null, null, null, 0L, null, null, 0, false, null, null, 0, updated, 0, null,
                                    null, 0, null, null, false, false, null, null, null, null, null, false, false, 0,
                                    null, null, null, null, null, null, false, false, false, false, 0, null, false, 0,
                                    0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null,
                                    null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false,
                                    false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null,
                                    -67108865, -1, -1, 511);
                        }
                        return state;
                    }
            }
        } catch (Throwable thrown) {
            // Rethrows the same throwable unchanged, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, checked or not, without wrapping it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception pass out of a method that does not
        // declare it; the declared RuntimeException return exists only so callers can write throw.
        throw (T) thrown;
    }
}
