/*
 * Keeps a full-screen map WebView in step with the driver's state. update(TripState, demand) and
 * the setters turn trip, offer, demand, alert and position data into fields, and syncWebView
 * pushes each one to a window.*MelsaLix function in the page. Nothing is pushed until the page has
 * finished loading and the view is visible. Most values are sent only when their string differs
 * from the one kept in the matching last* field. Position comes from two sources, the phone's own
 * fixes and the position carried in the received state, and currentPosition and freshPosition
 * choose between them by accuracy and age. setShift and setVisible start and stop location updates
 * on the main looper, so GPS is listened to only while the view is shown and no shift is active.
 */
package app.driver2;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.melsalix.chofer.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Owns the WebView for the map and the listener registration, and holds every value the page shows
 * together with the copy last sent to it.
 */
public final class MapBridge {

    public final MainActivity activity;
    public final FrameLayout container;
    public final LocationManager locationManager;
    public final WebView webView;
    /**
     * Created once in the constructor, so removeUpdates in stopLocationUpdates unregisters the
     * same instance that requestLocationUpdates registered.
     */
    public final DriverLocationListener locationListener; // referencia estable para quitar los updates

    /**
     * Set by onPageFinished. Until then syncWebView and pinTaxi do nothing, and onPageFinished
     * flushes everything stored in the meantime.
     */
    public boolean pageReady;
    public boolean visible;
    public boolean onShift;
    /**
     * True once at least one provider was registered. It stops setShift from registering twice and
     * lets stopLocationUpdates skip when nothing is registered.
     */
    public boolean updatesActive;

    /**
     * JSON strings built by update and pushed by syncWebView. Each last* twin holds the exact
     * string last sent, and the text "null" counts when the value is null, so an absent value is
     * sent once and then not repeated.
     */
    public String offerJson;
    public String lastOfferJson;
    public String workPointJson;
    public String lastWorkPointJson;
    public String gasStationsJson;
    public String lastGasStationsJson;
    public String status;
    public String lastStatus;
    public String contributedJson;
    public String lastContributedJson;
    public String demandJson;
    public String lastDemandJson;
    /**
     * True while a trip exists or an available driver has at least one offer. lastPriority starts
     * as null, so the first sync always sends it.
     */
    public boolean priority;
    public Boolean lastPriority;
    public Boolean lastShift;
    public DispatchCallback prefs;
    public MainActivityAction dataStore;

    // Posición del GPS propio del teléfono.
    // Last fix the location filter accepted; DriverLocationListener judges each new fix against it.
    public LocationFix pendingRequest;
    /**
     * Phone fix as a Pair of latitude and longitude. Its time is compared with
     * SystemClock.elapsedRealtimeNanos, so it must come from that clock.
     */
    public Pair gpsFix;
    public long gpsFixTime;
    public Float gpsFixPrecisionM;
    /**
     * Must be true, with accuracy in (0, 30] and age at most VIEJO_FIJO_MS, for currentPosition
     * and freshPosition to accept the phone fix.
     */
    public boolean gpsFixValues;

    // Posición que llega con el estado del chofer.
    public Pair aproxPosition;
    public long aproxTime;
    public Float aproxPrecision;
    public boolean aproxValues;
    /**
     * positionTime seen last and the position that arrived with it. Together they decide whether
     * aproxTime still describes aproxPosition.
     */
    public long lastPositionTime;
    public Pair positionAtTime;

    /**
     * Position, fix time and elapsed-realtime millis of the last posicionChofer call. They
     * throttle resends in syncWebView.
     */
    public Pair lastSentPosition;
    public long lastSentTime;
    public long lastSentElapsed;
    /**
     * Street alerts from the last TripState. Starts empty so syncWebView can loop over it before
     * the first update.
     */
    public List alerts;

    /**
     * Maximum age in ms for a fix to count as fresh. A fix exactly 60000 ms old still passes, and
     * 60001 ms does not.
     */
    private static final long VIEJO_FIJO_MS = 60_000L;

    public MapBridge(@NonNull MainActivity activity,
                         @NonNull FrameLayout container,
                         @NonNull String url,
                         @NonNull ActivityCommandHandler handlerChain,
                         int textZoom) {
        this.activity = activity;
        this.container = container;
        // getSystemService may return null or another type, so locationManager can be null, and
        // every use checks for that.
        Object service = activity.getSystemService(Context.LOCATION_SERVICE);
        locationManager = service instanceof LocationManager ? (LocationManager) service : null;

        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setTextZoom(textZoom);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        // The page gets positions only through posicionChofer, not from the browser geolocation
        // API.
        webView.getSettings().setGeolocationEnabled(false);
        webView.setBackgroundColor(0xFF22313F);

        // handlerChain may wrap the client. The inner onPageFinished is what makes the bridge
        // start pushing.
        webView.setWebViewClient((WebViewClient) handlerChain.wrapClient(
                new WebViewClient() {

                    @Override
                    public final void onPageFinished(@NonNull WebView view, @NonNull String url) {
                        pageReady = true;
                        // Flushes everything stored before the page loaded. It still does nothing
                        // while the view is hidden.
                        syncWebView();
                    }
                }
        ));
        container.addView(
                webView,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                )
        );
        webView.loadUrl(url);
        locationListener = new DriverLocationListener(this);
        // An immutable empty list, replaced by the list from each TripState.
        alerts = CollectionsKt.emptyList();
    }

    // [lat, lng] si la coordenada es válida y no es (0, 0); si no, null.
    public static final JSONArray latLngArray(Double lat, Double lng) throws JSONException {
        if (lat != null && lng != null) {
            double latValue = lat;
            double lngValue = lng;
            if (-90.0 <= latValue && latValue <= 90.0 && -180.0 <= lngValue && lngValue <= 180.0
                    && (latValue != 0.0 || lngValue != 0.0)) {
                return new JSONArray().put(lat.doubleValue()).put(lng.doubleValue());
            }
        }
        return null;
    }

    /**
     * Stores the layer switches as raw JSON text. syncWebView sends it only when it is non-null
     * and differs from lastStatus, so a null never clears the layers in the page.
     */
    public final void setStatus(String estado) {
        status = estado;
        syncWebView();
    }

    /** The layer switches (MainActivity.buildServicesJson), as SubmitOfferJob hands them: setStatus. */
    public final void update(String estado) {
        setStatus(estado);
    }

    // Sin turno y con la vista visible se escucha el GPS propio; en otro caso se suelta.
    public final void setShift(boolean turnoActivo) {
        onShift = turnoActivo;
        if (!turnoActivo && visible) {
            LocationManager manager = locationManager;
            if (manager != null && !updatesActive) {
                Context context = activity;
                // Zero is PackageManager.PERMISSION_GRANTED. Fine permission asks both gps and
                // network, and coarse permission only network.
                boolean fine = context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0;
                if (fine || context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0) {
                    List providers = fine ? CollectionsKt.listOf(new String[]{"gps", "network"}) : CollectionsKt.listOf("network");
                    for (Iterator iterator = providers.iterator(); iterator.hasNext();) {
                        String provider = (String) iterator.next();
                        try {
                            // A disabled provider is skipped without registering. If none is
                            // enabled, updatesActive stays false and the next setShift call tries
                            // again.
                            if (manager.isProviderEnabled(provider)) {
                                Location lastKnown = manager.getLastKnownLocation(provider);
                                if (lastKnown != null) {
                                    long ageNs = SystemClock.elapsedRealtimeNanos()
                                            - lastKnown.getElapsedRealtimeNanos();
                                    // Sólo se aprovecha la última posición si tiene como mucho 15 s.
                                    if (0L > ageNs || ageNs >= 15000000001L) {
                                        lastKnown = null;
                                    }
                                    if (lastKnown != null) {
                                        // Seeds the listener with a recent cached fix so the map
                                        // has a position before the first update every 3 s
                                        // arrives.
                                        locationListener.onLocationChanged(lastKnown);
                                    }
                                }
                                // Asks for updates every 3000 ms with no minimum distance,
                                // delivered on the main looper, the same thread as the rest of
                                // this class.
                                manager.requestLocationUpdates(provider, 3000L, 0.0F, locationListener,
                                        Looper.getMainLooper());
                                updatesActive = true;
                            }
                        } catch (Throwable e) {
                            ResultKt.createFailure(e);
                        }
                    }
                }
            }
            return;
        }
        stopLocationUpdates();
    }

    // Posición a mostrar y si viene del GPS propio (true) o del estado recibido (false).
    public final Pair currentPosition() {
        if (onShift) {
            Pair position = aproxPosition;
            if (position != null) {
                return new Pair(position, Boolean.FALSE);
            }
        } else {
            long nowNs = SystemClock.elapsedRealtimeNanos();
            Pair gps = gpsFix;
            if (gps != null) {
                Float accuracy = gpsFixPrecisionM;
                long fixTime = gpsFixTime;
                Long ageMs;
                if (fixTime > 0L) {
                    // Example: nowNs minus fixTime equal to 12,000,000,000 gives ageMs 12000,
                    // which passes. 70,000,000,000 gives 70000, which fails the 60000 limit.
                    ageMs = (nowNs - fixTime) / 1000000;
                } else {
                    ageMs = null;
                }
                // The accuracy check rejects null, zero, negative and NaN values. For example, 25
                // m passes and 40 m fails.
                if (!gpsFixValues || accuracy == null || !(accuracy > 0.0F) || accuracy > 30.0F
                        || ageMs == null || ageMs < 0L || ageMs > VIEJO_FIJO_MS) {
                    gps = null;
                }
                if (gps != null) {
                    return new Pair(gps, Boolean.TRUE);
                }
            }
            Pair aprox = aproxPosition;
            // Off shift, the received position is the fallback. It passes only when update took it
            // from the precise fields with a GPS flag, because the plain path leaves aproxValues
            // false.
            if (aprox != null) {
                Float accuracy = aproxPrecision;
                long fixTime = aproxTime;
                Long ageMs;
                if (fixTime > 0L) {
                    ageMs = (nowNs - fixTime) / 1000000;
                } else {
                    ageMs = null;
                }
                if (!aproxValues || accuracy == null || !(accuracy > 0.0F) || accuracy > 30.0F
                        || ageMs == null || ageMs < 0L || ageMs > VIEJO_FIJO_MS) {
                    aprox = null;
                }
                if (aprox != null) {
                    return new Pair(aprox, Boolean.FALSE);
                }
            }
        }
        return null;
    }

    public final void stopLocationUpdates() {
        // Makes repeated calls harmless. updatesActive is cleared even if removeUpdates throws, so
        // the next setShift can register again.
        if (!updatesActive) return;
        try {
            if (locationManager != null) locationManager.removeUpdates(locationListener);
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        updatesActive = false;
    }

    public final void pinTaxi(boolean enabled) {
        // The script is dropped, not queued, when the page has not loaded yet.
        if (pageReady) {
            String script = "window.pinMelsaLix && window.pinMelsaLix(" + enabled + ")";
            webView.evaluateJavascript(script, null);
        }
    }

    /**
     * Rebuilds every derived field from one TripState and then calls syncWebView once. Any
     * JSONException, for example from a NaN value, is rethrown unchecked.
     */
    public final void update(TripState state, List demand) {
        try {
            boolean available = state.available;
            ActiveTrip trip = state.viaje;
            long positionTime = state.positionTime;
            long preciseTime = state.preciseTime;
            List offers = state.offers;
            alerts = state.alerts;
            Double preciseLat = state.preciseLat;
            Double preciseLng = state.preciseLng;
            precise: {
                // Precise coordinates win only if they are valid and carry a positive time.
                // Otherwise the block falls back to the plain position below.
                if (preciseLat != null && preciseLng != null && preciseTime > 0L) {
                    double lat = preciseLat;
                    double lng = preciseLng;
                    if (-90.0 <= lat && lat <= 90.0 && -180.0 <= lng && lng <= 180.0
                            && (lat != 0.0 || lng != 0.0)) {
                        aproxPosition = new Pair(preciseLat, preciseLng);
                        aproxTime = preciseTime;
                        aproxPrecision = state.preciseAccuracy;
                        aproxValues = state.preciseFromGps;
                        break precise;
                    }
                }
                Double positionLat = state.positionLat;
                Double positionLng = state.positionLng;
                Pair position;
                if (positionLat != null && positionLng != null) {
                    double lat = positionLat;
                    double lng = positionLng;
                    if (-90.0 <= lat && lat <= 90.0 && -180.0 <= lng && lng <= 180.0
                            && (lat != 0.0 || lng != 0.0)) {
                        position = new Pair(positionLat, positionLng);
                    } else {
                        position = null;
                    }
                } else {
                    position = null;
                }
                aproxPosition = position;
                // positionAtTime changes only when a new positionTime arrives. So it records the
                // position that came with that time.
                if (positionTime != lastPositionTime) {
                    lastPositionTime = positionTime;
                    positionAtTime = position;
                }
                // El tiempo sólo vale si la posición es la que llegó con ese tiempo.
                aproxTime = position == null || !position.equals(positionAtTime) ? 0L : positionTime;
                aproxPrecision = null;
                aproxValues = false;
            }
            // Must be computed before the offer is chosen. An offer that is present while the
            // driver is not available does not raise priority.
            priority = trip != null || available && !offers.isEmpty();
            RideOffer offer;
            if (available) {
                offer = (RideOffer) CollectionsKt.firstOrNull(offers);
            } else {
                offer = null;
            }
            // Map target: with a trip, the destination once the passenger is on board and the
            // pickup before that. With no trip, the first offer's pickup, and only while
            // available.
            Double targetLat;
            if (trip == null) {
                if (offer != null) {
                    targetLat = offer.pickupLat;
                } else {
                    targetLat = null;
                }
            } else if (trip.onBoard) {
                targetLat = trip.destinationLat;
            } else {
                targetLat = trip.pickupLat;
            }
            Double targetLng;
            if (trip == null) {
                if (offer != null) {
                    targetLng = offer.pickupLng;
                } else {
                    targetLng = null;
                }
            } else if (trip.onBoard) {
                targetLng = trip.destinationLng;
            } else {
                targetLng = trip.pickupLng;
            }
            String workPoint;
            if (targetLat != null && targetLng != null) {
                double lat = targetLat;
                double lng = targetLng;
                if (-90.0 <= lat && lat <= 90.0 && -180.0 <= lng && lng <= 180.0 && (lat != 0.0 || lng != 0.0)) {
                    JSONObject object = new JSONObject().put("lat", targetLat.doubleValue())
                            .put("lng", targetLng.doubleValue())
                            .put("etapa", trip != null && trip.onBoard ? "Destino" : "Recogida");
                    if (trip != null) {
                        object.put("viaje", true);
                        // Paradas ya hechas del viaje en curso, guardadas como "viajeId:cantidad".
                        int stopsDone = 0;
                        if (trip.onBoard) {
                            // Example: saved "T42:2" with trip id "T42" gives 2 stops done.
                            // lastIndexOf lets ids that contain ':' still match, and separator > 0
                            // rejects an empty id.
                            String saved = activity.getSharedPreferences("chofer", 0)
                                    .getString("paradas_hechas", null);
                            String tripId = trip.id;
                            if (saved != null) {
                                int separator = StringsKt.lastIndexOf(saved, ':', StringsKt.getLastIndex(saved), false);
                                if (separator > 0 && saved.substring(0, separator).equals(tripId)) {
                                    Integer parsed = StringsKt.toIntOrNull(saved.substring(separator + 1));
                                    if (parsed != null && parsed >= 0) {
                                        stopsDone = parsed;
                                    }
                                }
                            }
                        }
                        JSONArray stops = new JSONArray();
                        List tripStops = trip.stops;
                        // coerceIn keeps drop within the list, so a saved count larger than the
                        // stop list leaves no stops and never fails.
                        Iterable remaining = CollectionsKt.drop(tripStops, RangesKt.coerceIn(stopsDone, 0, tripStops.size()));
                        ArrayList validStops = new ArrayList<>();
                        for (Object item : remaining) {
                            LocationPoint stop = (LocationPoint) item;
                            double stopLat = stop.lat;
                            double stopLng = stop.lng;
                            if (-90.0 <= stopLat && stopLat <= 90.0 && -180.0 <= stopLng && stopLng <= 180.0
                                    && (stopLat != 0.0 || stopLng != 0.0)) {
                                validStops.add(item);
                            }
                        }
                        for (Object item : validStops) {
                            LocationPoint stop = (LocationPoint) item;
                            stops.put(new JSONArray().put(stop.lat).put(stop.lng));
                        }
                        if (stops.length() > 0) {
                            object.put("paradas", stops);
                        }
                    }
                    Double destinationLat;
                    if (trip != null) {
                        destinationLat = trip.destinationLat;
                    } else {
                        destinationLat = null;
                    }
                    Double destinationLng;
                    if (trip != null) {
                        destinationLng = trip.destinationLng;
                    } else {
                        destinationLng = null;
                    }
                    // The final destination is also shown only on the way to pickup. Once on board
                    // it is already the target point.
                    if (trip != null && !trip.onBoard && destinationLat != null && destinationLng != null) {
                        double destLat = destinationLat;
                        double destLng = destinationLng;
                        if (-90.0 <= destLat && destLat <= 90.0 && -180.0 <= destLng && destLng <= 180.0
                                && (destLat != 0.0 || destLng != 0.0)) {
                            object.put("destino", new JSONObject().put("lat", destinationLat.doubleValue())
                                    .put("lng", destinationLng.doubleValue()));
                        }
                    }
                    workPoint = object.toString();
                } else {
                    workPoint = null;
                }
            } else {
                workPoint = null;
            }
            workPointJson = workPoint;
            String offerRoute;
            // A route preview is sent only for a single offer with no trip, none of the skip flags
            // set and no routeOverride.
            if (trip == null && offer != null && offers.size() == 1 && !offer.skipRoute && !offer.noRoute
                    && offer.routeOverride == null) {
                JSONArray points = new JSONArray();
                Object pickup = latLngArray(offer.pickupLat, offer.pickupLng);
                // Invalid points become JSON null instead of being removed, so the page still sees
                // pickup first, then each stop, then the drop-off.
                JSONArray route = points.put(pickup == null ? JSONObject.NULL : pickup);
                for (LocationPoint stop : (List<LocationPoint>) offer.stops) {
                    Object point = latLngArray(stop.lat, stop.lng);
                    if (point == null) {
                        point = JSONObject.NULL;
                    }
                    route.put(point);
                }
                Object dropoff = latLngArray(offer.destinationLat, offer.destinationLng);
                route.put(dropoff == null ? JSONObject.NULL : dropoff);
                offerRoute = new JSONObject().put("id", offer.id).put("puntos", route).toString();
            } else {
                offerRoute = null;
            }
            offerJson = offerRoute;
            String demandValue;
            if (demand != null) {
                // Takes the first 4 zones before filtering. A valid fifth zone is never shown,
                // even if an earlier one is rejected.
                Iterable firstZones = CollectionsKt.take(demand, 4);
                ArrayList validZones = new ArrayList<>();
                for (Object item : firstZones) {
                    Zona zone = (Zona) item;
                    double zoneLat = zone.lat;
                    double zoneLng = zone.lng;
                    if (-90.0 <= zoneLat && zoneLat <= 90.0 && -180.0 <= zoneLng && zoneLng <= 180.0
                            && (zoneLat != 0.0 || zoneLng != 0.0) && zone.orders > 0) {
                        validZones.add(item);
                    }
                }
                JSONArray zones = new JSONArray();
                for (Object item : validZones) {
                    Zona zone = (Zona) item;
                    // The name is cut to 80 characters and the radius clamped to [300, 3000]. For
                    // example, 100 becomes 300 and 5000 becomes 3000.
                    zones.put(new JSONObject().put("zona", StringsKt.take(zone.zona, 80)).put("pedidos", zone.pedidos)
                            .put("lat", zone.lat).put("lng", zone.lng).put("radio", RangesKt.coerceIn(zone.radioM, 300, 3000)));
                }
                demandValue = zones.toString();
            } else {
                demandValue = null;
            }
            demandJson = demandValue;
            syncWebView();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Posición, antigüedad en ms y precisión de lo que se muestra ahora.
    public final Triple positionInfo() {
        boolean shift = onShift;
        // Unlike currentPosition, no quality check applies here. A stale or inaccurate phone fix
        // is still reported while off shift.
        boolean fromGps = !shift && gpsFix != null;
        Pair position;
        if (shift || (position = gpsFix) == null) {
            position = aproxPosition;
        }
        Float accuracy = null;
        if (position == null) {
            return null;
        }
        long fixTime;
        if (fromGps) {
            fixTime = gpsFixTime;
        } else {
            fixTime = aproxTime;
        }
        Long ageMs = fixTime > 0L ? Long.valueOf((SystemClock.elapsedRealtimeNanos() - fixTime) / 1000000) : null;
        if (fromGps) {
            accuracy = gpsFixPrecisionM;
        } else if (fixTime > 0L) {
            Float precision = aproxPrecision;
            accuracy = precision != null ? precision.floatValue() : 100.0F;
        }
        return new Triple(position, ageMs, accuracy);
    }

    // Primera posición fresca y precisa: la del GPS propio y, si no, la recibida.
    public final Pair freshPosition() {
        long nowNs = SystemClock.elapsedRealtimeNanos();
        Pair gps = gpsFix;
        if (gps != null) {
            Float accuracy = gpsFixPrecisionM;
            long fixTime = gpsFixTime;
            Long ageMs;
            if (fixTime > 0L) {
                ageMs = (nowNs - fixTime) / 1000000;
            } else {
                ageMs = null;
            }
            if (!gpsFixValues || accuracy == null || !(accuracy > 0.0F) || accuracy > 30.0F
                    || ageMs == null || ageMs < 0L || ageMs > VIEJO_FIJO_MS) {
                gps = null;
            }
            if (gps != null) {
                return gps;
            }
        }
        Pair aprox = aproxPosition;
        if (aprox != null) {
            Float accuracy = aproxPrecision;
            long fixTime = aproxTime;
            Long ageMs;
            if (fixTime > 0L) {
                ageMs = (nowNs - fixTime) / 1000000;
            } else {
                ageMs = null;
            }
            if (aproxValues && accuracy != null && accuracy > 0.0F && !(accuracy > 30.0F) && ageMs != null
                    && ageMs >= 0L && ageMs <= VIEJO_FIJO_MS) {
                return aprox;
            }
        }
        return null;
    }

    public final void syncWebView() {
        try {
            // Nothing is remembered as sent while hidden or unloaded, so the first sync after both
            // become true pushes every value.
            if (!pageReady || !visible) return;

            Pair fix = currentPosition();
            boolean approximate = false;
            boolean esGps = fix != null && (Boolean) fix.getSecond();
            Pair position = fix != null ? (Pair) fix.getFirst() : null;
            long fixTimeNs = esGps ? gpsFixTime : aproxTime;
            long tiempoAhoraMs = SystemClock.elapsedRealtime();
            WebView view = webView;

            if (position != null) {
                // Se reenvía si cambió la posición, o si cambió su tiempo y pasaron al menos 30 s.
                if (
                    !position.equals(lastSentPosition)
                    || (fixTimeNs != lastSentTime && (tiempoAhoraMs - lastSentElapsed) >= 30_000L)
                ) {
                    lastSentPosition = position;
                    lastSentTime = fixTimeNs;
                    lastSentElapsed = tiempoAhoraMs;
                    Long viejo;
                    if (fixTimeNs > 0L) {
                        viejo = (SystemClock.elapsedRealtimeNanos() - fixTimeNs) / 1_000_000L;
                    } else {
                        viejo = null;
                    }
                    Float precision;
                    if (esGps) {
                        precision = gpsFixPrecisionM;
                    } else if (fixTimeNs > 0L) {
                        Float aprox = aproxPrecision;
                        precision = aprox != null ? aprox.floatValue() : 100.0F;
                    } else {
                        precision = null;
                    }
                    // A fifth argument, true, marks the position as approximate when its values
                    // flag is false or its accuracy is missing or outside (0, 30].
                    if ((esGps ? !gpsFixValues : !aproxValues) || precision == null || !(precision > 0.0F)
                            || precision > 30.0F) {
                        approximate = true;
                    }
                    double lat = ((Number) position.getFirst()).doubleValue();
                    double lng = ((Number) position.getSecond()).doubleValue();
                    // Age and accuracy go out as bare JavaScript literals. A negative age or a
                    // non-finite or negative accuracy becomes null, and 12.6 m becomes 13.
                    String viejoText = viejo != null && viejo >= 0L ? viejo.toString() : "null";
                    String precisionText = precision != null && Math.abs(precision) <= Float.MAX_VALUE
                            && precision >= 0.0F ? String.valueOf(Math.round(precision)) : "null";
                    var veril = approximate ? ", true" : "";
                    view.evaluateJavascript("window.posicionChofer && window.posicionChofer(" + lat + ", " + lng
                            + ", " + viejoText + ", " + precisionText + veril + ")", null);
                }
            }

            String lastJson;
            { var str = "null";
                lastJson = demandJson == null ? str : demandJson; }
            if (!lastJson.equals(lastDemandJson)) {
                lastDemandJson = lastJson;
                view.evaluateJavascript("window.demandaMelsaLix && window.demandaMelsaLix(" + lastJson + ")", null);
            }

            if (!Boolean.valueOf(priority).equals(lastPriority)) {
                lastPriority = priority;
                view.evaluateJavascript("window.prioridadMelsaLix && window.prioridadMelsaLix(" + priority + ")", null);
            }

            if (!Boolean.valueOf(onShift).equals(lastShift)) {
                lastShift = onShift;
                view.evaluateJavascript("window.turnoMelsaLix && window.turnoMelsaLix(" + onShift + ")", null);
            }

            String value;
            { var str = "null";
                value = offerJson == null ? str : offerJson; }
            if (!value.equals(lastOfferJson)) {
                lastOfferJson = value;
                view.evaluateJavascript("window.ofertaMelsaLix && window.ofertaMelsaLix(" + value + ")", null);
            }

            // The work point is hidden (sent as null) while an offer route is shown, and comes
            // back from the last string kept once offerJson clears.
            value = (offerJson != null) ? null : workPointJson;
            { var str = "null";
                value = value == null ? str : value; }
            if (!value.equals(lastWorkPointJson)) {
                lastWorkPointJson = value;
                view.evaluateJavascript("window.puntoTrabajoMelsaLix && window.puntoTrabajoMelsaLix(" + value + ")",
                        null);
            }

            // Sólo las alertas vigentes, como mucho 60.
            var zonas = new JSONArray();
            ArrayList vigentes = new ArrayList<>();
            for (Object item : alerts) {
                // Alerts are filtered by wall-clock time on every sync, and this list is sent on
                // each call with no comparison against the last one.
                if (((StreetMark) item).hasta > System.currentTimeMillis()) {
                    vigentes.add(item);
                }
            }
            for (StreetMark a : (List<StreetMark>) CollectionsKt.take(vigentes, 60)) {
                zonas.put(new JSONObject()
                    .put("tipo", a.type)
                    .put("lat", a.lat).put("lng", a.lng)
                    .put("hasta", a.until));
            }
            view.evaluateJavascript("window.alertasMelsaLix && window.alertasMelsaLix(" + zonas + ")", null);

            { var str = "null";
                value = gasStationsJson == null ? str : gasStationsJson; }
            if (!value.equals(lastGasStationsJson)) {
                lastGasStationsJson = value;
                view.evaluateJavascript("window.gasolinerasMelsaLix && window.gasolinerasMelsaLix(" + value + ")", null);
            }

            // status is inserted as raw script text, so it must already be valid JavaScript such
            // as a JSON object.
            if ((status != null) &&
                (!status.equals(lastStatus))) {
                lastStatus = status;
                view.evaluateJavascript("window.capasMelsaLix && window.capasMelsaLix(" + status + ")", null);
            }

            { var str = "null";
                value = contributedJson == null ? str : contributedJson; }
            if (!value.equals(lastContributedJson)) {
                this.lastContributedJson = value;
                view.evaluateJavascript("window.aportadosMelsaLix && window.aportadosMelsaLix(" + value + ")", null);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final void setVisible(boolean visible) {
        // Returns early on an unchanged value, so resume and pause are never called twice in a
        // row.
        if (visible == this.visible) return;
        this.visible = visible;

        if (visible) {
            webView.onResume();
            // Re-runs the shift logic so that location updates start again if the driver is off
            // shift.
            setShift(onShift);
            syncWebView();
        } else {
            // Tells the page it is being hidden before updates stop and the WebView pauses.
            if (pageReady) webView.evaluateJavascript("window.vistaAhoraMelsaLix && window.vistaAhoraMelsaLix()", null);
            stopLocationUpdates();
            webView.onPause();
        }
    }

    // Relanza la excepción (p. ej. JSONException) sin declararla.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Always throws. Call sites write throw sneakyThrow(e) only so the compiler sees the path
        // end.
        throw (T) thrown;
    }
}
