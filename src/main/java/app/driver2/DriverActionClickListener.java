/*
 * Dispatches one of 25 driver-screen actions chosen by the index fixed at construction: rating,
 * fare opinions, sign-in, calls, map navigation, cancellation, the stop timer and the
 * return-heading picker. Most branches first read the current screen state from RideStore.store
 * and return early when the trip or request they need is absent. Changes that must reach the
 * server go through the ServicioChofer singleton, which is only used when its instance is
 * non-null. The others go through helpers on MainActivity, such as sendMessage, openMap or
 * sendFeedback. Branches that build dialogs hand the activity and shared holder objects to
 * listener classes, which finish the action after the user answers.
 */
package app.driver2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.trip.ui.ClockSource;
import app.messaging.MapDataLoader;
import app.chofer.actions.StateReducer;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.R;
import com.melsalix.chofer.ServicioChofer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import okhttp3.WebSocket;

/**
 * Click listener shared by the driver screen's buttons; {@code javaSwitchField} selects the action.
 */
public final class DriverActionClickListener implements View.OnClickListener {
    /**
     * Index of the action performed on every click; 0 to 24 select specific branches and any other
     * value falls to the default branch.
     */
    public final int javaSwitchField;
    public final MainActivity activity;

    /**
     * One instance per button; the same activity can be shared by many listeners that differ only
     * in the index.
     */
    public DriverActionClickListener(MainActivity activity, int javaSwitchField) {
        this.javaSwitchField = javaSwitchField;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any Throwable, including checked JSON exceptions from the builders below, is rethrown
        // unchanged through sneakyThrow instead of being wrapped.
        try {
            // Declared outside the switch and only assigned in the delivery branch; it stays null
            // everywhere else.
            Double deliveryLng = null;
            // Each case ends with its own return, so no branch falls through into the next.
            switch (javaSwitchField) {
                case 0:
                    {
                        TripState pantalla = (TripState) RideStore.store.getValue();
                        // The stop confirmation is only offered when the notice panel is not
                        // showing and no wait is running; otherwise the tap records a stop at
                        // once.
                        boolean panelHidden = activity.findViewById(R.id.panelAviso).getVisibility() != View.VISIBLE;
                        boolean enEspera = pantalla.enEspera;
                        if (panelHidden && !enEspera) {
                            ActiveTrip viaje = pantalla.viaje;
                            if (viaje != null) {
                                boolean esperaActiva = pantalla.esperaActiva;
                                // The confirmation needs a trip that was picked up, with waiting
                                // allowed, not all-inclusive and with no pending charge; if any of
                                // these fail, the tap does nothing.
                                if (viaje.recogido && esperaActiva && !viaje.todoIncluido && !enEspera && !pantalla.cobroPendiente) {
                                    SearchQuery searchQuery = activity.clock;
                                    String viajeId = viaje.viajeId;
                                    Intrinsics.checkNotNullParameter(viajeId, "viajeId");
                                    // A non-null query means a confirmation for some trip is
                                    // already open, so repeated taps don't stack dialogs; the trip
                                    // id is stored before the dialog is shown.
                                    if (searchQuery.query == null) {
                                        searchQuery.query = viajeId;
                                        // Shared flag passed to both the positive-button handler
                                        // and the dismiss handler, so the dismiss path can tell
                                        // whether the stop was confirmed.
                                        Ref.BooleanRef gate = new Ref.BooleanRef();
                                        new SheetDialogBuilder(activity, 0).setTitle("¿Iniciar tiempo de parada?")
                                                .setMessage("Si el pasajero no puso esta parada, se registra donde está el carro (si el GPS es fiable). El tiempo de parada corre hasta que toques «Continuar viaje» y la tarifa puede cambiar según las reglas vigentes.")
                                                .setPositiveButton("Iniciar parada", new DialogClickHandler2(3, gate))
                                                .setNegativeButton("Cancelar", null)
                                                .setOnDismissListener(new DialogDismissHandler(0, activity, gate)).show();
                                    }
                                }
                            }
                        } else {
                            // Reached when the panel is visible or a wait is already in progress;
                            // if the service is not running, the tap has no effect.
                            ServicioChofer servicio = ServicioChofer.instance;
                            if (servicio != null) {
                                servicio.registrarParada();
                            }
                        }
                        return;
                    }
                case 1:
                    {
                        activity.sendMessage("lo_tiene");
                        return;
                    }
                case 2:
                    {
                        activity.sendMessage("no_lo_ve");
                        return;
                    }
                case 3:
                    {
                        // The wording depends on whether the trip is a shipment; with no trip the
                        // passenger wording is used.
                        ActiveTrip viaje = ((TripState) RideStore.store.getValue()).viaje;
                        boolean esEnvio = viaje != null && viaje.esEnvio;
                        new SheetDialogBuilder(activity, 0)
                                .setMessage(esEnvio
                                ? "¿Seguro que el cliente no apareció? Le contará como falta."
                                : "¿Seguro que el pasajero no se presentó? Le contará como falta.")
                                .setPositiveButton("Sí, no apareció", new RescueClickListener(0))
                                .setNegativeButton("Cancelar", null).show();
                        return;
                    }
                case 4:
                    {
                        ActiveTrip viaje = ((TripState) RideStore.store.getValue()).viaje;
                        boolean bl;
                        // bl is true only for a trip already picked up, and it controls both the
                        // extra option and how the listener reads the chosen index.
                        if (viaje != null && viaje.recogido) {
                            bl = true;
                        } else {
                            bl = false;
                        }
                        String[] strArr = {"Se ponchó una goma", "Se rompió el carro", "Emergencia personal",
                                "No encuentro la dirección", "Otro motivo…"};
                        if (bl) {
                            // With passengers on board, the breakdown option goes first.
                            Object[] withBreakdown = Arrays.copyOf(new String[]{"Me rompí con los clientes ARRIBA — pedir otro taxi"},
                                    6);
                            System.arraycopy(strArr, 0, withBreakdown, 1, 5);
                            Intrinsics.checkNotNull(withBreakdown);
                            strArr = (String[]) withBreakdown;
                        }
                        // CancelDialogListener gets bl and the final array, so the same tapped
                        // index maps to different reasons: index 1 is the flat tire when bl is
                        // true and the car breakdown when it is false.
                        new SheetDialogBuilder(activity, 0).setTitle("¿Por qué cancelas?")
                                .setItems((CharSequence[]) strArr, new CancelDialogListener(bl, activity, strArr))
                                .setNegativeButton("No cancelar", null)
                                .show();
                        return;
                    }
                case 5:
                    {
                        TripState pantalla = (TripState) RideStore.store.getValue();
                        // The button toggles: an active heading is cleared through the service,
                        // and only when none is set is the picker built.
                        if (pantalla.rumboZona != null) {
                            ServicioChofer servicio = ServicioChofer.instance;
                            if (servicio != null) {
                                servicio.setRumbo(null);
                            }
                        } else {
                            SharedPreferences sharedPreferences = activity.getSharedPreferences("chofer", 0);
                            // Stored as floats with NaN as the missing marker, so an absent
                            // coordinate becomes null instead of a fake position.
                            double f2 = sharedPreferences.getFloat("ultima_lat", Float.NaN);
                            Double lastLat = f2;
                            if (Double.isNaN(f2)) {
                                lastLat = null;
                            }
                            double f3 = sharedPreferences.getFloat("ultima_lng", Float.NaN);
                            Double lastLng = f3;
                            if (Double.isNaN(f3)) {
                                lastLng = null;
                            }
                            Iterable ofertas = pantalla.ofertas;
                            // The ids of the offers currently shown are collected into a set and
                            // handed to the picker.
                            ArrayList offerIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ofertas, 10));
                            for (RideOffer rideOffer : (Iterable<RideOffer>) ofertas) {
                                offerIds.add(rideOffer.id);
                            }
                            Set offerIdSet = CollectionsKt.toSet(offerIds);
                            ClockSource clockSource = new ClockSource(activity, offerIdSet);
                            List recentZones = ZoneLists.recentZones(sharedPreferences, ZoneHistory.read(sharedPreferences));
                            List list2 = pantalla.rumboSugeridos;
                            // When the state carries no suggested headings, a list is derived from
                            // the known zones instead.
                            if (list2.isEmpty()) {
                                list2 = ZoneLists.suggestedZones(null, pantalla.zonas);
                            }
                            boolean bl5 = pantalla.conectado;
                            ItemFormatter itemFormatter = new ItemFormatter(12);
                            Callback pickerCallback = new Callback(5, activity, clockSource);
                            float f4 = activity.getResources().getDisplayMetrics().density;
                            Ref.ObjectRef dialogRef = new Ref.ObjectRef();
                            LinearLayout linearLayout = new LinearLayout(activity);
                            linearLayout.setOrientation(1);
                            // Sizes are in dp scaled by screen density; at density 2.0 the padding
                            // is 32, 8, 32 and 16 pixels, left, top, right and bottom.
                            int i4 = (int) (16 * f4);
                            int i5 = (int) (4 * f4);
                            int i7 = (int) (8 * f4);
                            linearLayout.setPadding(i4, i5, i4, i7);
                            // The pick handler receives dialogRef while it is still empty; the
                            // element is only filled once the dialog exists after show().
                            StateReducer stateReducer = new StateReducer(13, dialogRef, itemFormatter);
                            MarginsProvider marginsProvider = new MarginsProvider(f4);
                            TextView textView = new TextView(activity);
                            textView.setText("Solo te suenan viajes que te acerquen. Dura 90 min.");
                            textView.setTextSize(14.0f);
                            textView.setTextColor(activity.getColor(2131034144));
                            linearLayout.addView(textView);
                            TextView textView2 = new TextView(activity);
                            textView2.setTextSize(14.0f);
                            textView2.setTextColor(activity.getColor(2131034144));
                            textView2.setPadding(0, i5, 0, i5);
                            // Status line under the search box, created hidden; it is handed to
                            // the zone loader below.
                            textView2.setVisibility(8);
                            LinearLayout linearLayout2 = new LinearLayout(activity);
                            linearLayout2.setOrientation(1);
                            EditText editText = new EditText(activity);
                            editText.setHint("Escribe el barrio o pueblo");
                            editText.setTextSize(17.0f);
                            editText.setTextColor(-1643021);
                            editText.setHintTextColor(-6576462);
                            editText.setInputType(524289);
                            editText.setImeOptions(3);
                            editText.setMinHeight((int) (52 * f4));
                            editText.setSingleLine();
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            float cornerRadius = 12 * f4;
                            gradientDrawable.setCornerRadius(cornerRadius);
                            gradientDrawable.setColor(-15920873);
                            gradientDrawable.setStroke((int) (1 * f4), -14005654);
                            editText.setBackground(gradientDrawable);
                            int i6 = (int) cornerRadius;
                            editText.setPadding(i6, i7, i6, i7);
                            LinearLayout linearLayout3 = new LinearLayout(activity);
                            linearLayout3.setOrientation(1);
                            // Each edit of the search text rebuilds the result rows in
                            // linearLayout2 from the recent zones, the last position and the
                            // picker.
                            BidPriceWatcher searchWatcher = new BidPriceWatcher(linearLayout2, editText, recentZones, clockSource,
                                    lastLat, lastLng, marginsProvider, f4, stateReducer);
                            editText.addTextChangedListener(searchWatcher);
                            // Recent zones are only listed when there are any.
                            List sections = CollectionsKt.listOfNotNull(new ListFilter[]{recentZones.isEmpty() ? null : ListFilter.ULTIMOS,
                                    ListFilter.BUSCADOR, ListFilter.CERCA});
                            int size = sections.size();
                            int i8 = 0;
                            while (i8 < size) {
                                Object obj = sections.get(i8);
                                i8++;
                                int ordinal = ((ListFilter) obj).ordinal();
                                // The ordinal switch maps each section to its views; an ordinal
                                // outside 0 to 2 throws NoWhenBranchMatchedException.
                                if (ordinal != 0) {
                                    if (ordinal != 1) {
                                        if (ordinal != 2) {
                                            throw new NoWhenBranchMatchedException();
                                        }
                                        linearLayout.addView(ClockSource.header(clockSource, f4, "Cerca de ti"));
                                        linearLayout.addView(linearLayout3);
                                    } else {
                                        linearLayout.addView(ClockSource.header(clockSource, f4, "Buscar"));
                                        linearLayout.addView(editText, (ViewGroup.LayoutParams) marginsProvider.invoke());
                                        linearLayout.addView(textView2);
                                        linearLayout.addView(linearLayout2);
                                    }
                                } else {
                                    linearLayout.addView(ClockSource.header(clockSource, f4, "Los últimos que elegiste"));
                                    // Each recent zone becomes a tappable row that reports the
                                    // pick through the same stateReducer as the other rows.
                                    for (Place zona : (List<Place>) recentZones) {
                                        linearLayout.addView(ClockSource.zoneRow(clockSource, f4, stateReducer, zona),
                                                (ViewGroup.LayoutParams) marginsProvider.invoke());
                                    }
                                }
                            }
                            // The picker keeps the nearby container and pick handler before
                            // showNearby fills that container, using the connection flag.
                            clockSource.nearbyLayout = linearLayout3;
                            clockSource.onPick = stateReducer;
                            clockSource.showNearby(list2, bl5);
                            PlacesSearchCallback zoneListLoader = new PlacesSearchCallback(textView2, linearLayout2, editText, recentZones,
                                    clockSource, lastLat, lastLng, marginsProvider, f4, stateReducer);
                            // A zone list already loaded by an earlier picker is reused at once;
                            // otherwise it is read from the app assets on a new background thread
                            // that then calls the same loader.
                            ArrayList cachedZones = ClockSource.cachedZones;
                            if (cachedZones != null) {
                                zoneListLoader.invoke(cachedZones);
                            } else {
                                AssetManager assets = ((Activity) clockSource.activity).getApplicationContext().getAssets();
                                new Thread(new MapDataLoader(assets, clockSource, zoneListLoader, 4)).start();
                            }
                            AlertDialog.Builder builder = new SheetDialogBuilder((Activity) clockSource.activity, 0);
                            TextView titleView = new TextView((Activity) clockSource.activity);
                            titleView.setText("Me retiro, rumbo a…");
                            titleView.setTextSize(20.0f);
                            titleView.setTypeface(null, 1);
                            titleView.setTextColor(((Activity) clockSource.activity).getColor(2131034137));
                            titleView.setPadding(i4, i4, i4, i5);
                            AlertDialog.Builder titledBuilder = builder.setCustomTitle(titleView);
                            ScrollView scrollView = new ScrollView((Activity) clockSource.activity);
                            scrollView.addView(linearLayout);
                            AlertDialog dialog = titledBuilder.setView(scrollView).setNegativeButton("Cerrar", null)
                                    .setOnDismissListener(new DialogDismissHandler(3, clockSource, pickerCallback)).show();
                            // Both the row handler and the picker keep the shown dialog.
                            dialogRef.element = dialog;
                            clockSource.dialog = dialog;
                            // Only when connected, a request of type rumbo_lista is sent over the
                            // service socket; any failure while sending is ignored, so the picker
                            // still opens offline.
                            if (bl5) {
                                ServicioChofer servicio = ServicioChofer.instance;
                                if (servicio != null) {
                                    try {
                                        WebSocket socket = servicio.socket;
                                        if (socket != null) {
                                            String string = new JSONObject().put("t", "rumbo_lista").toString();
                                            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                                            socket.send(string);
                                        }
                                    } catch (Exception unused) {
                                    }
                                }
                            }
                            // The activity keeps the open picker in its rumboPicker field.
                            activity.rumboPicker = clockSource;
                        }
                        return;
                    }
                case 6:
                    {
                        ActiveTrip viaje = ((TripState) RideStore.store.getValue()).viaje;
                        if (viaje != null) {
                            // Opens the dialer prefilled with the trip phone rather than placing
                            // the call, then reports a status for the trip id.
                            activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + viaje.telefono)));
                            activity.sendStatus(viaje.viajeId);
                        }
                        return;
                    }
                case 7:
                    {
                        ActiveTrip viaje = ((TripState) RideStore.store.getValue()).viaje;
                        if (viaje != null) {
                            boolean recogido = viaje.recogido;
                            Pair target;
                            // After pickup the map goes to the destination, before it to the pickup point.
                            if (recogido) {
                                target = new Pair(viaje.destinationLat, viaje.destinationLng);
                            } else {
                                target = new Pair(viaje.originLat, viaje.originLng);
                            }
                            Double lat = (Double) target.getFirst();
                            Double lng = (Double) target.getSecond();
                            // If either coordinate of the chosen target is null, nothing is
                            // opened.
                            if (lat != null && lng != null) {
                                if (recogido) {
                                    int i9 = 0;
                                    List paradas = viaje.paradas;
                                    // Each stop is labeled by its text, or by its 1-based position
                                    // when blank: stops with texts "Mercado" and "" give "Mercado"
                                    // and "Parada 2".
                                    ArrayList stopNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(paradas, 10));
                                    for (Object obj2 : paradas) {
                                        int i10 = i9 + 1;
                                        // The index can only go negative after an int overflow,
                                        // and then throwIndexOverflow throws.
                                        if (i9 < 0) {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                        String str3 = ((LocationPoint) obj2).txt;
                                        if (StringsKt.isBlank(str3)) {
                                            str3 = "Parada " + i10;
                                        }
                                        stopNames.add(str3);
                                        i9 = i10;
                                    }
                                    String str4 = viaje.destino;
                                    // The labels are the stop names followed by the destination,
                                    // with the destination zone used when the destination text is
                                    // blank.
                                    MainActivity.openMap(activity, lat, lng, paradas, null,
                                            CollectionsKt.plus((Collection) stopNames, (Iterable) CollectionsKt.listOf(StringsKt.isBlank(str4) ? viaje.destinationZone : str4)), 216);
                                } else {
                                    String str5 = viaje.referencia;
                                    // Before pickup only the pickup point is shown, labeled by the
                                    // reference text or, if that is blank, by the origin zone.
                                    MainActivity.openMap(activity, lat, lng, null, "recogida",
                                            CollectionsKt.listOf(StringsKt.isBlank(str5) ? viaje.originZone : str5), 204);
                                }
                            }
                        }
                        return;
                    }
                case 8:
                    {
                        ActiveTrip viaje = ((TripState) RideStore.store.getValue()).viaje;
                        if (viaje != null) {
                            // The delivery coordinates are preferred and the destination
                            // coordinates are used when they are absent; the pair may still hold
                            // nulls.
                            Pair entrega = RouteHelpers.firstPresent(viaje.deliveryLat, viaje.deliveryLng,
                                    viaje.destinoLat, viaje.destinoLng);
                            Double entregaLat = (Double) entrega.getFirst();
                            Double entregaLng = (Double) entrega.getSecond();
                            Delivery delivery = RouteHelpers.nextDelivery(viaje.isShipment, viaje.picked, viaje.destinationText,
                                    entregaLat, entregaLng);
                            Double deliveryLat;
                            if (delivery != null) {
                                deliveryLat = delivery.lat;
                            } else {
                                deliveryLat = null;
                            }
                            if (delivery != null) {
                                deliveryLng = delivery.lng;
                            }
                            // The map opens only when a next delivery exists and both its
                            // coordinates are non-null.
                            if (deliveryLat != null && deliveryLng != null) {
                                MainActivity.openMap(activity, deliveryLat, deliveryLng, null, null, CollectionsKt.listOf(delivery.nombre), 220);
                            }
                        }
                        return;
                    }
                case 9:
                    {
                        ActiveTrip viajeExtra = ((TripState) RideStore.store.getValue()).viajeExtra;
                        if (viajeExtra != null) {
                            activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + viajeExtra.telefono)));
                            activity.sendStatus(viajeExtra.viajeId);
                        }
                        return;
                    }
                case 10:
                    {
                        // Uses the first cached entry; with an empty list nothing happens.
                        Zona waypoint = (Zona) CollectionsKt.firstOrNull(activity.cachedTrips);
                        if (waypoint != null) {
                            MainActivity.openMap(activity, waypoint.lat, waypoint.lng, null, null, null, 244);
                        }
                        return;
                    }
                case 11:
                    {
                        // The selected star count is read from pageIndex; zero means no star was
                        // chosen and the tap is ignored.
                        int stars = activity.pageIndex;
                        if (stars > 0) {
                            RatingRequest calificar = ((TripState) RideStore.store.getValue()).calificar;
                            if (calificar != null) {
                                ServicioChofer servicio = ServicioChofer.instance;
                                if (servicio != null) {
                                    String viajeId = calificar.viajeId;
                                    Intrinsics.checkNotNullParameter(viajeId, "viajeId");
                                    // For 4 stars the queued message is
                                    // {"t":"calificar","viajeId":id,"estrellas":4}.
                                    JSONObject put = new JSONObject().put("t", "calificar").put("viajeId", viajeId)
                                            .put("estrellas", stars);
                                    Intrinsics.checkNotNullExpressionValue(put, "put(...)");
                                    servicio.encolarMensaje(put);
                                    ReviewState reviewState = servicio.estado;
                                    Intrinsics.checkNotNullParameter(reviewState, "r");
                                    Iterable pending = reviewState.calificar;
                                    // Every pending rating request for this trip is dropped,
                                    // including duplicates, and the other requests keep their
                                    // order.
                                    ArrayList remaining = new ArrayList<>();
                                    for (Object request : pending) {
                                        if (!Intrinsics.areEqual(((RatingRequest) request).viajeId, viajeId)) {
                                            remaining.add(request);
                                        }
                                    }
                                    servicio.estado = ReviewState.copy(reviewState, null, null, null, null, remaining, null, null,
                                            null, 0L, null, null, null, 4079);
                                    // The queue is processed only after the state copy is stored,
                                    // and then the screen state is refreshed.
                                    servicio.procesarCola();
                                    servicio.refreshState();
                                }
                            }
                            // The stars are reset even when there was no rating request or
                            // service, so the widget always clears after a submit.
                            activity.pageIndex = 0;
                            activity.updateRatingStars();
                        }
                        return;
                    }
                case 12:
                    {
                        activity.sendFeedback("justo");
                        return;
                    }
                case 13:
                    {
                        activity.sendFeedback("alto");
                        return;
                    }
                case 14:
                    {
                        PriceOpinion opinion = ((TripState) RideStore.store.getValue()).opinionPrecio;
                        if (opinion != null) {
                            // Resets the proposed fare to the trip fare and shows the fare row
                            // that the step buttons adjust.
                            activity.retryCount = opinion.tarifa;
                            activity.showFare();
                            activity.findViewById(R.id.tarifaRow).setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                case 15:
                    {
                        PriceOpinion opinion = ((TripState) RideStore.store.getValue()).opinionPrecio;
                        if (opinion != null) {
                            // Steps down by maxItems but never below the trip fare: with a fare of
                            // 100, a step of 10 and 105 proposed, the result is max(100, 95) =
                            // 100.
                            activity.retryCount = Math.max(opinion.tarifa, activity.retryCount - activity.maxItems);
                            activity.showFare();
                        }
                        return;
                    }
                case 16:
                    {
                        PriceOpinion opinion = ((TripState) RideStore.store.getValue()).opinionPrecio;
                        if (opinion != null) {
                            // Steps up by maxItems but never above five times the trip fare: with
                            // a fare of 100 the value stops at 500.
                            activity.retryCount = Math.min(opinion.tarifa * 5, activity.retryCount + activity.maxItems);
                            activity.showFare();
                        }
                        return;
                    }
                case 17:
                    {
                        PriceOpinion opinion = ((TripState) RideStore.store.getValue()).opinionPrecio;
                        if (opinion != null) {
                            ServicioChofer servicio = ServicioChofer.instance;
                            if (servicio != null) {
                                // Reports the fare as low, together with the current proposed
                                // value; the thank-you toast shows even when the service is not
                                // running.
                                servicio.reportarTarifa(opinion.viajeId, "bajo", activity.retryCount);
                            }
                            Toast.makeText(activity, "Gracias — lo tendremos en cuenta.", 0).show();
                        }
                        return;
                    }
                case 18:
                    {
                        activity.statePanel();
                        return;
                    }
                case 19:
                    {
                        activity.statePanel();
                        return;
                    }
                case 20:
                    {
                        activity.hideCutNotice();
                        return;
                    }
                case 21:
                    {
                        String rawPhone = ((EditText) activity.findViewById(R.id.inputTelefono)).getText().toString();
                        StringBuilder sb2 = new StringBuilder();
                        int length = rawPhone.length();
                        // Keeps only digits, so spaces, dashes and a plus sign are dropped.
                        for (int i = 0; i < length; i++) {
                            char charValue = rawPhone.charAt(i);
                            if (Character.isDigit(charValue)) {
                                sb2.append(charValue);
                            }
                        }
                        // Strip the international prefix and the country code.
                        String phone = StringsKt.removePrefix(sb2.toString(), "00");
                        // After the prefix is stripped, a 10-digit number starting with 53 loses
                        // those two digits: "+53 5123-4567" becomes 5351234567 and then 51234567;
                        // numbers of any other length are kept as typed.
                        if (phone.length() == 10 && StringsKt.startsWith(phone, "53", false)) {
                            phone = phone.substring(2);
                            Intrinsics.checkNotNullExpressionValue(phone, "substring(...)");
                        }
                        String pin = ((EditText) activity.findViewById(R.id.inputPin)).getText().toString();
                        if (phone.length() == 0 || pin.length() == 0) {
                            Toast.makeText(activity, "Completa todos los campos", 0).show();
                        } else {
                            Button button = (Button) activity.findViewById(R.id.btnEntrar);
                            // The button is disabled before the coroutine starts, so a second tap
                            // cannot launch another login while this one runs; the task receives
                            // the button.
                            button.setEnabled(false);
                            BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginTask(phone, pin, activity, button, null));
                        }
                        return;
                    }
                case 22:
                    {
                        // Opens the sign-in page in an external browser; no result is handled
                        // here.
                        activity.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://servicio.example/api/auth/google?rol=chofer&destino=app")));
                        return;
                    }
                case 23:
                    {
                        String code = StringsKt.trim(((EditText) activity.findViewById(R.id.inputCodigo)).getText().toString()).toString();
                        // Only the length after trimming is checked, so six characters of any kind
                        // pass.
                        if (code.length() != 6) {
                            Toast.makeText(activity, "Escribe el código de 6 dígitos", 0).show();
                        } else {
                            // The token fetch runs in the activity scope, so it shares that
                            // scope's lifetime.
                            BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LoginTokenFetcher(activity, code).run(continuation));
                        }
                        return;
                    }
                case 24:
                    {
                        // The greeting is URL-encoded so it can be appended as the text query
                        // parameter.
                        String encode = Uri.encode("Hola, soy chofer y tengo una duda con RutaMovil: ");
                        try {
                            // The support phone number comes from a string resource; if no app can
                            // handle the link, a longer toast explains why.
                            activity.startActivity(new Intent("android.intent.action.VIEW",
                                    Uri.parse("https://wa.me/" + activity.getString(2131623974) + "?text=" + encode)));
                        } catch (Exception unused2) {
                            Toast.makeText(activity, activity.getString(R.string.muelle_soporte_sin_whatsapp), 1).show();
                        }
                        return;
                    }
                default:
                    {
                        try {
                            // Opens the emergency web page; failure to launch only shows a short
                            // toast.
                            activity.startActivity(new Intent("android.intent.action.VIEW",
                                    Uri.parse("https://servicio.example/chofer/#sos&app")));
                        } catch (Exception unused3) {
                            Toast.makeText(activity, "No se pudo abrir el mapa", 0).show();
                        }
                        return;
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw only satisfies flow analysis.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows checked exceptions (such as JSONException) without wrapping them. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure turns the cast into a no-op, so the original throwable propagates with its
        // own type and stack.
        throw (T) thrown;
    }
}
