package app.trip.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.driver2.DriverHelpers;
import app.driver2.MarginsProvider;
import app.driver2.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * The heading ("rumbo") picker while it is open: its dialog, its nearby list and what a picked
 * place goes to. The trip card reads its texts from the same holder.
 */
public final class ClockSource {
    /** Every place of the zone list, read once from the app assets; null until then. */
    public static ArrayList cachedZones;

    public final Activity activity;
    /** Ids of the offers on screen when the picker opened. */
    public final Set offerIds;
    public AlertDialog dialog;
    public LinearLayout nearbyLayout;
    public Function1 onPick;

    // Texts of the trip card.
    public Object title;
    public Object label;
    public Object subLabel;
    public Object note;
    public Object footnote;
    public Object onOpenBill;

    public ClockSource(Activity activity, Set offerIds) {
        this.activity = activity;
        this.offerIds = offerIds;
    }

    /** A section title of the picker. */
    public static View header(ClockSource source, float density, String text) {
        TextView header = new TextView(source.activity);
        header.setText(text);
        header.setTextSize(13.0f);
        header.setTypeface(null, 1);
        header.setTextColor(-6576462);
        header.setPadding(0, (int) (12 * density), 0, (int) (4 * density));
        return header;
    }

    /** One place as a tappable row: its name, and below it the zone word, city and distance. */
    public static View zoneRow(ClockSource source, float density, Function1 onPick, Place place) {
        LinearLayout row = new LinearLayout(source.activity);
        row.setOrientation(1);
        int pad = (int) (12 * density);
        row.setPadding(pad, (int) (8 * density), pad, (int) (8 * density));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(12 * density);
        background.setColor(-15920873);
        background.setStroke((int) (1 * density), -14005654);
        row.setBackground(background);
        TextView name = new TextView(source.activity);
        name.setText(place.name);
        name.setTextSize(17.0f);
        name.setTextColor(-1643021);
        row.addView(name);
        String detail = DriverHelpers.describeZone(place);
        if (!detail.isEmpty()) {
            TextView sub = new TextView(source.activity);
            sub.setText(detail);
            sub.setTextSize(13.0f);
            sub.setTextColor(-6576462);
            row.addView(sub);
        }
        row.setOnClickListener(v -> onPick.invoke(place));
        return row;
    }

    /** Fills the "Cerca de ti" list with the suggested places. */
    public final void showNearby(List places, boolean conectado) {
        LinearLayout layout = this.nearbyLayout;
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        float density = this.activity.getResources().getDisplayMetrics().density;
        if (places.isEmpty()) {
            TextView empty = new TextView(this.activity);
            empty.setText(conectado ? "No hay zonas sugeridas por ahora." : "Sin conexión: las zonas cercanas llegan al conectarte.");
            empty.setTextSize(14.0f);
            empty.setTextColor(-6576462);
            layout.addView(empty);
            return;
        }
        MarginsProvider margins = new MarginsProvider(density);
        for (Object place : places) {
            layout.addView(zoneRow(this, density, this.onPick, (Place) place), (ViewGroup.LayoutParams) margins.invoke());
        }
    }

    /**
     * Lists under the search box the places whose name or city starts a word with what was
     * typed: the zone list once read, the recent places until then. The nearest come first when
     * the driver's position is known; at most eight are shown.
     */
    public static void showResults(LinearLayout container, EditText searchBox, List recent, ClockSource source, Double lat,
            Double lng, MarginsProvider margins, float density, Function1 onPick) {
        container.removeAllViews();
        String typed = DriverHelpers.normalizeText(searchBox.getText().toString()).trim().toLowerCase();
        if (typed.isEmpty()) {
            return;
        }
        List all = cachedZones != null ? cachedZones : recent;
        ArrayList<Place> found = new ArrayList<>();
        for (Object item : all) {
            Place place = (Place) item;
            if (place.normalizedLine.toLowerCase().contains(" " + typed) || place.normalizedAddress.toLowerCase().contains(" " + typed)) {
                Double km = place.km;
                if (lat != null && lng != null && place.lat != null && place.lng != null) {
                    km = distanceKm(lat, lng, place.lat, place.lng);
                }
                found.add(new Place(place.code, place.name, place.number, place.city, place.lat, place.lng, place.inCity, km));
            }
        }
        found.sort((a, b) -> Double.compare(a.km == null ? Double.MAX_VALUE : a.km, b.km == null ? Double.MAX_VALUE : b.km));
        if (found.isEmpty()) {
            TextView none = new TextView(source.activity);
            none.setText("No encontré ese lugar.");
            none.setTextSize(14.0f);
            none.setTextColor(-6576462);
            container.addView(none);
            return;
        }
        for (int i = 0; i < found.size() && i < 8; i++) {
            container.addView(zoneRow(source, density, onPick, found.get(i)), (ViewGroup.LayoutParams) margins.invoke());
        }
    }

    /** Great-circle distance in km. */
    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
