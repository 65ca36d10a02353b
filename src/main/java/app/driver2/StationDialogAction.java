/*
 * Callback with two behaviours, chosen by kind, which the constructor argument order sets. Kind 0
 * takes a Catalog and opens a details dialog for the station at index; kind 1 hands a TripState
 * and index to MainActivity.reduceState and returns its result. The dialog shows the station's
 * names and municipality, driver-contributed services when notifications are enabled, and a
 * rounded distance from the last map fix, and its positive button runs a SwitchAction for the
 * station.
 */
package app.driver2;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsalix.chofer.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StationDialogAction implements Function1 {

    /**
     * 0 from the (int, MainActivity) constructor, 1 from the (MainActivity, int) constructor.
     */
    public final int kind;

    public final MainActivity activity;

    /**
     * Station position in catalog.list for kind 0, and the value passed to reduceState for kind 1.
     */
    public final int index;

    public StationDialogAction(int index, MainActivity activity) {
        this.kind = 0;
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                int index = this.index;
                MainActivity mainActivity = this.activity;
                Catalog catalog = (Catalog) obj;
                boolean z = MainActivity.isActive;
                Intrinsics.checkNotNullParameter(catalog, "c");
                // An index with no station in catalog.items shows nothing, and the case still
                // returns Unit.INSTANCE.
                GasStation station = (GasStation) CollectionsKt.getOrNull((List) catalog.list, index);
                // getOrNull yields null for a negative or too large index into catalog.list, so no
                // dialog opens.
                if (station != null) {
                    String str = station.name;
                    MapBridge bridge = mainActivity.callback;
                    // The first element of positionInfo is read as a (lat, lng) pair for the last
                    // fix; with no bridge or no fix, kmDesdeFix stays null and no distance line is
                    // shown.
                    Triple fixInfo = bridge != null ? bridge.positionInfo() : null;
                    Number kmDesdeFix = null;
                    Pair position = fixInfo != null ? (Pair) fixInfo.getFirst() : null;
                    if (position != null) {
                        // Haversine distance in km between the last fix and the station
                        double fixLat = ((Number) position.getFirst()).doubleValue();
                        double fixLng = ((Number) position.getSecond()).doubleValue();
                        double stationLat = station.latitude;
                        double stationLng = station.longitude;
                        double divisor = 2;
                        // 0.017453292519943295 is π/180, turning degrees into radians; dividing by
                        // 2 gives the half-angle terms of the haversine.
                        double sinLat = Math.sin(((stationLat - fixLat) * 0.017453292519943295d) / divisor);
                        double cosProduct = Math.cos(fixLat * 0.017453292519943295d) * Math.cos(stationLat * 0.017453292519943295d);
                        double sinLng = Math.sin(((stationLng - fixLng) * 0.017453292519943295d) / divisor);
                        // 12742 is twice the mean Earth radius in km, and min(1.0, …) keeps
                        // rounding from pushing asin out of its domain. Example: a fix at (40.0,
                        // -3.0) and a station at (40.0, -2.99) give about 0.852 km.
                        kmDesdeFix = Double.valueOf(12742 * Math.asin(Math.min(1.0d, Math.sqrt((sinLng * sinLng * cosProduct) + (sinLat * sinLat)))));
                    }
                    Log.i("MelsaLixGasolineras", "ficha: " + str);
                    String distancia = "";
                    String aportes;
                    // Contributions are built only when notifications are enabled; otherwise
                    // aportes is null and that line is left out.
                    if (mainActivity.hasNotificationsEnabled()) {
                        Iterable places = MainActivity.placesFor(mainActivity, (List) catalog.items, 2);
                        ArrayList arrayList = new ArrayList();
                        // Keeps the places from placesFor whose stationIndex equals this index;
                        // places with a null stationIndex are skipped.
                        for (Object obj2 : places) {
                            Integer num = ((Place2) obj2).stationIndex;
                            if (num != null && num.intValue() == index) {
                                arrayList.add(obj2);
                            }
                        }
                        ArrayList arrayList2 = new ArrayList();
                        int size = arrayList.size();
                        for (int i = 0; i < size; i++) {
                            CollectionsKt.addAll(arrayList2, ((Place2) arrayList.get(i)).servicios);
                        }
                        // The set drops services reported by more than one place; if none remain,
                        // no contributions line is shown.
                        Set kinds = CollectionsKt.toSet(arrayList2);
                        if (kinds.isEmpty()) {
                            aportes = null;
                        } else {
                            boolean pendiente = false;
                            int size1 = arrayList.size();
                            // One place with unsent data (non-empty pendientes or sinEnviar) marks
                            // the whole line as pending; the loop stops at the first such place.
                            for (int i = 0; i < size1; i++) {
                                Place2 place = (Place2) arrayList.get(i);
                                if (!place.pendientes.isEmpty() || place.sinEnviar) {
                                    pendiente = true;
                                    break;
                                }
                            }
                            // Walking TireHelpKind.values() instead of the set lists the kinds in
                            // declaration order, so the text does not depend on set iteration
                            // order.
                            TireHelpKind[] allKinds = TireHelpKind.values();
                            ArrayList arrayList3 = new ArrayList();
                            for (TireHelpKind helpKind : allKinds) {
                                if (kinds.contains(helpKind)) {
                                    arrayList3.add(helpKind);
                                }
                            }
                            String joined = CollectionsKt.joinToString(arrayList3, " · ", "", "", -1, "...", new ItemFormatter(10));
                            Locale locale = Locale.ROOT;
                            String lowerCase = "Aportado por choferes".toLowerCase(locale);
                            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                            String pendienteTexto = "";
                            if (pendiente) {
                                String lowerPendiente = "Pendiente de confirmar".toLowerCase(locale);
                                Intrinsics.checkNotNullExpressionValue(lowerPendiente, "toLowerCase(...)");
                                pendienteTexto = " · ".concat(lowerPendiente);
                            }
                            // The result has the shape "También: A · B · aportado por choferes",
                            // with " · pendiente de confirmar" appended when pending; Locale.ROOT
                            // keeps the lowercasing independent of the device language.
                            aportes = "También: " + joined + " · " + lowerCase + pendienteTexto;
                        }
                    } else {
                        aportes = null;
                    }
                    SwitchAction action = new SwitchAction(14, mainActivity, station);
                    String titulo = "Gasolinera · " + str;
                    List otherNames = (List) station.otrosNombres;
                    // An empty list of other names becomes null, so no names line is added;
                    // otherwise the names are joined with commas after the "También: " prefix.
                    if (otherNames.isEmpty()) {
                        otherNames = null;
                    }
                    String tambien;
                    if (otherNames != null) {
                        tambien = CollectionsKt.joinToString(otherNames, ", ", "También: ", "", -1, "...", null);
                    } else {
                        tambien = null;
                    }
                    String ubicacion = "Sin dirección escrita · " + station.municipio + (station.municipioAprox ? " (aprox.)" : "") + ", " + station.provincia;
                    if (kmDesdeFix != null) {
                        double km = kmDesdeFix.doubleValue();
                        // Only finite, non-negative distances pass: NaN fails both tests and
                        // infinity fails the first, leaving distancia empty, which the check below
                        // turns into null.
                        if (Math.abs(km) <= Double.MAX_VALUE && km >= 0.0d) {
                            // Under 1 km the metres are rounded to the nearest 10 with a 10 m
                            // floor: 0.852 km gives round(85.2) = 85, so "a 850 m", and 0.004 km
                            // gives "a 10 m".
                            if (km < 1.0d) {
                                distancia = "a " + Math.max(10, ((int) Math.round(km * 100)) * 10) + " m";
                            } else if (km < 10.0d) {
                                // From 1 km up to 10 km one decimal is kept, with a comma as
                                // separator, so 3.46 km gives "a 3,5 km"; from 10 km on the value
                                // is rounded to whole km, so 12.6 gives "a 13 km".
                                distancia = "a " + String.format(Locale.ROOT, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(km)}, 1)).replace('.', ',') + " km";
                            } else {
                                distancia = "a " + Math.round(km) + " km";
                            }
                        }
                        if (distancia == null || distancia.length() <= 0) {
                            distancia = null;
                        }
                    } else {
                        distancia = null;
                    }
                    Intrinsics.checkNotNullParameter(titulo, "titulo");
                    Intrinsics.checkNotNullParameter(ubicacion, "ubicacion");
                    Intrinsics.checkNotNullParameter(str, "destinoNombre");
                    // Title row: a decorative 44 dp icon hidden from accessibility services, then
                    // the title label with weight 1 so it takes the remaining width, all centred
                    // vertically.
                    SheetDialogBuilder sheetDialogBuilder = new SheetDialogBuilder(mainActivity, 0);
                    Context context = sheetDialogBuilder.getContext();
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(0);
                    linearLayout.setGravity(16);
                    linearLayout.setPadding(DriverUtils.dpToPx(mainActivity, 24), DriverUtils.dpToPx(mainActivity, 6), DriverUtils.dpToPx(mainActivity, 24), DriverUtils.dpToPx(mainActivity, 4));
                    Intrinsics.checkNotNull(context);
                    ImageView imageView = new ImageView(context);
                    imageView.setImageResource(2131165321);
                    imageView.setImportantForAccessibility(2);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DriverUtils.dpToPx(mainActivity, 44), DriverUtils.dpToPx(mainActivity, 44));
                    layoutParams.setMarginEnd(DriverUtils.dpToPx(mainActivity, 14));
                    imageView.setLayoutParams(layoutParams);
                    linearLayout.addView(imageView);
                    TextView titleLabel = DriverUtils.makeLabel(context, titulo, 20.0f, 8);
                    // The heading mark is applied only on API 28 and later.
                    if (Build.VERSION.SDK_INT >= 28) {
                        ApiCompat.setHeading(titleLabel);
                    }
                    linearLayout.addView(titleLabel, new LinearLayout.LayoutParams(0, -2, 1.0f));
                    sheetDialogBuilder.setCustomTitle(linearLayout);
                    // Body lines appear in this order: other names, location, contributions, the
                    // fixed schedule notice, then distance; each optional line is added only when
                    // its text is non-null.
                    LinearLayout linearLayout2 = new LinearLayout(context);
                    linearLayout2.setOrientation(1);
                    linearLayout2.setPadding(DriverUtils.dpToPx(mainActivity, 24), DriverUtils.dpToPx(mainActivity, 4), DriverUtils.dpToPx(mainActivity, 24), DriverUtils.dpToPx(mainActivity, 4));
                    if (tambien != null) {
                        linearLayout2.addView(DriverUtils.makeLabel(context, tambien, 14.0f, 16));
                    }
                    TextView locationLabel = DriverUtils.makeLabel(context, ubicacion, 16.0f, 24);
                    locationLabel.setPadding(0, DriverUtils.dpToPx(mainActivity, 8), 0, 0);
                    linearLayout2.addView(locationLabel);
                    if (aportes != null) {
                        TextView reportsLabel = DriverUtils.makeLabel(context, aportes, 15.0f, 24);
                        reportsLabel.setPadding(0, DriverUtils.dpToPx(mainActivity, 6), 0, 0);
                        linearLayout2.addView(reportsLabel);
                    }
                    TextView scheduleLabel = DriverUtils.makeLabel(context, "Horario por confirmar", 16.0f, 24);
                    scheduleLabel.setPadding(0, DriverUtils.dpToPx(mainActivity, 6), 0, 0);
                    linearLayout2.addView(scheduleLabel);
                    if (distancia != null) {
                        TextView distanceLabel = DriverUtils.makeLabel(context, distancia, 14.0f, 16);
                        distanceLabel.setPadding(0, DriverUtils.dpToPx(mainActivity, 6), 0, 0);
                        linearLayout2.addView(distanceLabel);
                    }
                    // The positive button passes the SwitchAction built above through
                    // DialogClickHandler2; the negative button gets no listener.
                    sheetDialogBuilder.setView(linearLayout2).setPositiveButton("Ir hasta aquí", new DialogClickHandler2(8, action)).setNegativeButton("Cerrar", null).show();
                }
                return Unit.INSTANCE;
            default:
                MainActivity mainActivity2 = this.activity;
                // Kind 1 delegates the state update to MainActivity.reduceState with the stored
                // index.
                return MainActivity.reduceState(mainActivity2, (TripState) obj, this.index);
        }
    }

    /**
     * Same parameter types as the other constructor in swapped order; the order alone picks kind
     * 1, so swapping arguments at a call site silently changes behaviour.
     */
    public StationDialogAction(MainActivity activity, int index) {
        this.kind = 1;
        this.activity = activity;
        this.index = index;
    }
}
