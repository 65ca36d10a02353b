/*
 * A single Function1 whose id picks one of MainActivity's callbacks: banner hiding, offline
 * province checks, building the route view, spoken guidance, navigation start, service chip
 * toggles, map pins, links from the map page, an option picker, viewport saving and alert
 * dismissal. Case 3 builds the route view and passes it new handlers with ids 5 to 10, so the same
 * class also answers the page's later events. Handler 9 in turn hands handler 12 to the picker
 * dialog. Every case casts its argument, so the caller must pass the type its id expects. Cases 1,
 * 2 and 3 return a value; the rest return Unit.
 */
package app.driver2;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.melsalix.chofer.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.chofer.actions.StateReducer;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.NoWhenBranchMatchedException;

// Callbacks de MainActivity agrupados en una sola clase y elegidos por `id`.
public final class ActivityCommandHandler implements Function1 {

    /**
     * Selects the branch that invoke takes and never changes after construction.
     */
    public final int id;
    public final MainActivity activity;

    public ActivityCommandHandler(MainActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    /**
     * The map page's client (handler 3, the route view's ChoferWebViewClient) whose page-ready
     * callback runs client's onPageFinished, as MapBridge hands it.
     */
    public final WebViewClient wrapClient(WebViewClient client) {
        // Calls invoke with a Function0, which only case 3 accepts, so this is for a handler built
        // with id 3. The result of createRouteView is cast to WebViewClient. The ready callback
        // given to it forwards to client.onPageFinished with a null view and url.
        return (WebViewClient) invoke((Function0) () -> {
            client.onPageFinished(null, null);
            return Unit.INSTANCE;
        });
    }

    @Override
    public final Object invoke(Object đạo) {
        switch (id) {
            case 0: {
                long token = ((Long) đạo).longValue();
                MainActivity activity = this.activity;
                // The banner is hidden only while the given token still equals
                // activity.lastFixTime, so a call carrying an older token leaves it alone. The
                // pending auto-hide runnable is removed first, so it can't act on the banner after
                // this.
                if (token == activity.lastFixTime) {
                    View banner = activity.bannerLayout;
                    if (banner != null) {
                        banner.removeCallbacks(activity.autoHideRunnable);
                    }
                    View banner2 = activity.bannerLayout;
                    if (banner2 != null) {
                        banner2.setVisibility(View.GONE);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Cases 1 and 2 do the same thing: they return OfflineMapRouter.isProvinceComplete
                // for the given province name.
                String it = (String) đạo;
                MainActivity activity = this.activity;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(it, "it");
                return OfflineMapRouter.isProvinceComplete(activity, it);
            }
            case 2: {
                String n = (String) đạo;
                MainActivity activity = this.activity;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(n, "it");
                return OfflineMapRouter.isProvinceComplete(activity, n);
            }
            case 3: {
                Function0 listo = (Function0) đạo;
                MainActivity activity = this.activity;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(listo, "listo");
                // Wraps listo in a DeferredAction and passes MainActivityAction 21, then handlers
                // 5 to 10 in that order. Each of those handlers is served by the matching case
                // below.
                return MainActivity.createRouteView(activity, new DeferredAction(11, activity, listo),
                  new MainActivityAction(activity, 21),
                  new ActivityCommandHandler(activity, 5),
                  new ActivityCommandHandler(activity, 6),
                  new ActivityCommandHandler(activity, 7),
                  new ActivityCommandHandler(activity, 8),
                  null,
                  new ActivityCommandHandler(activity, 9),
                  new ActivityCommandHandler(activity, 10),
                  64);
            }
            case 4: {
                String frase = (String) đạo;
                MainActivity activity = this.activity;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(frase, "frase");
                Log.i("RuedaVoz", "guía: ".concat(frase));
                // The phrase is logged, then spoken through speakAlert with the tag "guia".
                activity.speakAlert(frase, "guia");
                return Unit.INSTANCE;
            }
            case 5: {
                Destination it = (Destination) đạo;
                MainActivity activity = this.activity;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(it, "d");
                activity.startNavigation(it);
                return Unit.INSTANCE;
            }
            case 6: {
                String c = (String) đạo;
                MainActivity activity = this.activity;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(c, "c");
                // Handles a tap on the chip named c. "gasolineras" first checks the vehicle,
                // "aire" toggles the air layer and any other name toggles the poncheras layer.
                // Both paths end by pushing the services JSON to the map and refreshing the
                // options.
                EmptyCollector collector = EmptyCollector.INSTANCE;
                SharedPreferences prefs = activity.getSharedPreferences("chofer", 0);
                Intrinsics.checkNotNull(prefs);
                Integer currentUserId = PrefsMigration.parseUserId(prefs);
                ParkingState state;
                if (c.equals("gasolineras")) {
                    // La capa de gasolineras solo existe para choferes de carro; si aún no se conoce
                    // el vehículo queda no disponible.
                    RideHelpers statement;
                    // Example: vehicle "auto" gives ALTERNATE, so the chip can toggle. A vehicle
                    // for which vehicleLabel returns null gives OfflineState. Any other vehicle
                    // gives DEFAULT, and the layer is hidden.
                    String vehicle = MainActivity.getVehicleType(prefs);
                    if (Intrinsics.areEqual(vehicle, "auto")) {
                        statement = ChoiceMarker.ALTERNATE;
                    } else if (DriverHelpers.vehicleLabel(vehicle) == null) {
                        statement = new OfflineState();
                    } else {
                        statement = ChoiceMarker.DEFAULT;
                    }
                    String keep = "servicios_gasolineras";
                    // The flag is read under the per-user key when a user id is saved, and under
                    // the plain key otherwise.
                    String gasolinerKey = currentUserId == null ? "servicios_gasolineras" : PrefsMigration.keyForUser(currentUserId.intValue(), "servicios_gasolineras");
                    boolean flag = prefs.getBoolean(gasolinerKey, false);
                    if (statement.equals(ChoiceMarker.ALTERNATE)) {
                        // For a car, the stored flag picks ENCENDIDA or APAGADA, that is, whether
                        // the layer is on now.
                        state = flag ? ParkingState.ENCENDIDA : ParkingState.APAGADA;
                    } else if (statement.equals(ChoiceMarker.DEFAULT)) {
                        state = ParkingState.OCULTA;
                    } else if (statement instanceof OfflineState) {
                        state = ParkingState.NO_DISPONIBLE;
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                    String decidir;
                    if (statement instanceof OfflineState) {
                        decidir = "Solo para choferes de carro. Todavía no sabemos tu vehículo: lo sabremos cuando la app se conecte.";
                    } else {
                        decidir = "";
                    }
                    // The result is handled in one of three ways. A ToggleEvent carries the value
                    // to store, a ToggleRejected carries a message to show, and EmptyCollector
                    // means nothing to do. Any other result throws NoWhenBranchMatchedException.
                    RideHelpers decision = RideHelpers.stateForReason(state, decidir);
                    if (decision instanceof ToggleEvent) {
                        SharedPreferences.Editor editor = prefs.edit();
                        if (currentUserId != null) {
                            // Builds the same per-user key that was used for reading, so the write
                            // lands where the next read looks.
                            keep = PrefsMigration.keyForUser(currentUserId.intValue(), "servicios_gasolineras");
                        }
                        boolean encendida = ((ToggleEvent) decision).enabled;
                        editor.putBoolean(keep, encendida).apply();
                        Log.i("RuedaGasolineras", "capa ".concat(encendida ? "encendida" : "apagada"));

                        MapBridge bridge = activity.callback;
                        if (bridge != null) {
                            String nextPuntos = null;
                            // When auto gas stations are on, the bridge keeps its current points
                            // or, if it has none, gets an empty points list. When they are off,
                            // the points become null. The WebView is synced only when that value
                            // changes.
                            if (activity.isGasStationAutoEnabled()) {
                                nextPuntos = bridge.gasStationsJson;
                                if (nextPuntos == null) {
                                    nextPuntos = "{\"puntos\":[]}";
                                }
                            }
                            if (!Intrinsics.areEqual(nextPuntos, bridge.gasStationsJson)) {
                                bridge.gasStationsJson = nextPuntos;
                                bridge.syncWebView();
                            }
                        }

                        // updateServiceOptions runs here and once more after the chip branches.
                        activity.updateServiceOptions();
                        // A newly enabled layer shows matching places at once, but only while
                        // notifications are enabled.
                        if (encendida && activity.hasNotificationsEnabled()) {
                            activity.showForTypes(TireHelpKind.GASOLINERA);
                        }
                    } else if (decision instanceof ToggleRejected) {
                        // A length of 1 is Toast.LENGTH_LONG.
                        Toast.makeText(activity, ((ToggleRejected) decision).reason, 1).show();
                    } else if (!decision.equals(collector)) {
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    // Any chip name other than "gasolineras" and "aire" is treated as poncheras.
                    boolean isAireChip = c.equals("aire");
                    ParkingState state2;
                    if (isAireChip) {
                        state2 = activity.getAirCoverState(prefs);
                    } else {
                        state2 = activity.getPoncherasState(prefs);
                    }
                    PlacesStatus driverState = activity.getNotificationState();
                    // The reason text depends on the driver's notification state and on the chip
                    // kind. The final false means nothing has been queued yet.
                    String reason = RideHelpers.matchingStatusText(driverState, isAireChip, false);
                    TireHelpKind requestedType;
                    if (isAireChip) {
                        requestedType = TireHelpKind.AIRE;
                    } else {
                        requestedType = TireHelpKind.PONCHERA;
                    }
                    RideHelpers decision2 = RideHelpers.stateForReason(state2, reason);
                    if (decision2 instanceof ToggleEvent) {
                        SharedPreferences.Editor editor = prefs.edit();
                        // Example: for the air chip with user 7 saved, the flag is stored under
                        // keyForUser(7, "capa_aire"). With no user it is stored under "capa_aire"
                        // itself.
                        String keyAire = isAireChip ? "capa_aire" : "capa_poncheras";
                        if (currentUserId != null) {
                            keyAire = PrefsMigration.keyForUser(currentUserId.intValue(), keyAire);
                        }
                        editor.putBoolean(keyAire, ((ToggleEvent) decision2).enabled).apply();
                        if (((ToggleEvent) decision2).enabled && activity.hasNotificationsEnabled()) {
                            activity.showForTypes(requestedType);
                        }
                    } else if (decision2 instanceof ToggleRejected) {
                        // For a rejected toggle, the toast appears only if notifications are off
                        // or showForTypes returns false. If the driver isn't ACTIVO, a
                        // TripIdFilter stamped with the current elapsed time is offered. When
                        // handleTripFilter accepts it, the toast text says the request was queued.
                        if (!activity.hasNotificationsEnabled() || !activity.showForTypes(requestedType)) {
                            boolean enCola = false;
                            if (driverState != PlacesStatus.ACTIVO) {
                                long nowElapsed = SystemClock.elapsedRealtime();
                                if (activity.handleTripFilter(new TripIdFilter(activity, nowElapsed, 0))) enCola = true;
                            }
                            Toast.makeText(activity, RideHelpers.matchingStatusText(driverState, isAireChip, enCola), 1).show();
                        }
                    } else if (!decision2.equals(collector)) {
                        throw new NoWhenBranchMatchedException();
                    }
                }

                // Both chip paths push the rebuilt services JSON to the map when a bridge exists,
                // then refresh the native options so the two stay in step.
                MapBridge callback2 = activity.callback;
                if (callback2 != null) {
                    callback2.setStatus(activity.buildServicesJson());
                }
                activity.updateServiceOptions();
                return Unit.INSTANCE;
            }
            case 7: {
                Action2 it = (Action2) đạo;
                MainActivity activity = this.activity;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(it, "e");
                // Pin events are ignored entirely while notifications are disabled.
                if (activity.hasNotificationsEnabled() == false) {
                    return Unit.INSTANCE;
                }
                // DEFAULT pins the taxi and ALTERNATE unpins it. A MapPin2 unpins it and then runs
                // through the speech queue.
                if (it.equals(ActionMode.DEFAULT)) {
                    MapBridge callback3 = activity.callback;
                    if (callback3 != null) {
                        callback3.pinTaxi(true);
                    }
                } else if (it.equals(ActionMode.ALTERNATE)) {
                    MapBridge callback4 = activity.callback;
                    if (callback4 != null) {
                        callback4.pinTaxi(false);
                    }
                } else if (it instanceof MapPin2) {
                    MapBridge callback8 = activity.callback;
                    if (callback8 != null) {
                        callback8.pinTaxi(false);
                    }
                    activity.runOrQueueSpeech(new StateReducer(7, it, activity));
                } else if (it instanceof MapPin) {
                    // A plain MapPin opens stop details for its id and coordinates. Like MapPin2,
                    // it goes through runOrQueueSpeech instead of running right away.
                    int pinId = ((MapPin) it).id;
                    Double lat = ((MapPin) it).lat;
                    Double lng = ((MapPin) it).lng;
                    activity.runOrQueueSpeech(new StopDetailsAction(activity, lat, lng, pinId));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                String url = (String) đạo;
                MainActivity activity = this.activity;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(url, "u");
                if (activity.isGasStationAutoEnabled() == false) {
                    return Unit.INSTANCE;
                }
                HashMap query = RideHelpers.parseQueryParams(url, "driverapp://gasolineras?");
                BoundingBox2 bounds;
                parsed: {
                    missing: {
                        if (query != null) {
                            // Los cuatro bordes s, w, n, e deben venir y ser números finitos.
                            Iterable keys = CollectionsKt.listOf(new String[]{"s", "w", "n", "e"});
                            ArrayList values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(keys, 10));
                            for (String key : (Iterable<String>) keys) {
                                String raw = (String) query.get(key);
                                if (raw != null) {
                                    Number number = StringsKt.toDoubleOrNull(raw);
                                    if (number != null) {
                                        // This test is false for NaN and for both infinities, so
                                        // those values count as missing.
                                        if (!(Math.abs(number.doubleValue()) <= Double.MAX_VALUE)) {
                                            number = null;
                                        }
                                        if (number != null) {
                                            values.add(number);
                                            continue;
                                        }
                                    }
                                }
                                // Any absent or bad edge drops the whole box. Example:
                                // s=22.9&w=-82.5&n=23.2&e=-82.1 gives BoundingBox2(22.9, -82.5,
                                // 23.2, -82.1) in s, w, n, e order. Leaving out e gives null.
                                break missing;
                            }
                            bounds = new BoundingBox2(((Number) values.get(0)).doubleValue(),
                              ((Number) values.get(1)).doubleValue(),
                              ((Number) values.get(2)).doubleValue(),
                              ((Number) values.get(3)).doubleValue());
                            break parsed;
                        }
                    }
                    bounds = null;
                }
                if (bounds != null) {
                    activity.runOrQueueSpeech(new StateReducer(8, activity, bounds));
                } else {
                    HashMap stationQuery = RideHelpers.parseQueryParams(url, "driverapp://gasolinera?");
                    Integer stationId = null;
                    if (stationQuery != null) {
                        String raw = (String) stationQuery.get("i");
                        if (raw != null) {
                            Integer parsedId = StringsKt.toIntOrNull(raw);
                            // A negative or non-integer i is ignored. A link that matches neither
                            // form does nothing.
                            if (parsedId != null && parsedId.intValue() >= 0) {
                                stationId = parsedId;
                            }
                        }
                    }
                    if (stationId != null) {
                        activity.runOrQueueSpeech(new StationDialogAction(stationId.intValue(), activity));
                    }
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Question2 it = (Question2) đạo;
                MainActivity activity = this.activity;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(it, "p");
                UiHelpers ui = UiHelpers.INSTANCE;
                String title = it.title;
                List options = it.options;
                // The picker reports the chosen index to handler 12, which forwards it to the map
                // page.
                ActivityCommandHandler chosen = new ActivityCommandHandler(activity, 12);
                UiHelpers.showPickerDialog(activity, title, options, chosen);
                return Unit.INSTANCE;
            }
            case 10: {
                MapViewport it = (MapViewport) đạo;
                MainActivity activity = this.activity;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(it, "v");

                SharedPreferences prefs = activity.getSharedPreferences("chofer", 0);
                Intrinsics.checkNotNull(prefs);
                Integer pid = PrefsMigration.parseUserId(prefs);

                // The view is saved only when the saved user id equals activity.colorValue and the
                // viewport is inside the service area. Otherwise nothing is written.
                if ((pid != null && Intrinsics.areEqual(pid, activity.colorValue))) {
                    int user = pid.intValue();
                    long now = System.currentTimeMillis();
                    if (DriverUtils.isInServiceArea(it)) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String mapKey = PrefsMigration.keyForUser(user, "vista_mapa");
                        Locale locale = Locale.US;
                        Object[] nums = new Object[]{
                          Double.valueOf(it.latitude),
                          Double.valueOf(it.longitude),
                          Integer.valueOf(it.zoom),
                          Long.valueOf(now)};
                        // Locale.US keeps the decimal point a dot. Example: latitude 23.1,
                        // longitude -82.38 and zoom 14 give "23.100000,-82.380000,14," followed by
                        // the current time in milliseconds.
                        String bien = String.format(locale, "%.6f,%.6f,%d,%d", Arrays.copyOf(nums, 4));
                        editor.putString(mapKey, bien).apply();
                    }
                }
                return Unit.INSTANCE;
            }
            case 11: {
                ChatMessage2 pintado = (ChatMessage2) đạo;
                MainActivity activity = this.activity;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(pintado, "pintado");
                // Case 11 and the default case both dismiss the given alert.
                activity.dismissAlert(pintado);
                return Unit.INSTANCE;
            }
            case 12: {
                int i = ((Number) đạo).intValue();
                MainActivity activity = this.activity;
                MapBridge webView = activity.callback;
                // Nothing is sent while there is no bridge or the page isn't ready. The script
                // checks that the page function exists before calling it with the index.
                if (webView != null && webView.pageReady) {
                    webView.webView.evaluateJavascript("window.eleccionMelsaLix && window.eleccionMelsaLix(" + i + ")", null);
                }
                return Unit.INSTANCE;
            }
            default: {
                ChatMessage2 m = (ChatMessage2) đạo;
                MainActivity activity = this.activity;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(m, "m");
                activity.dismissAlert(m);
                return Unit.INSTANCE;
            }
        }
    }
}
