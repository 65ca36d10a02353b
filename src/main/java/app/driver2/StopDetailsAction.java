/*
 * Callback run with a Catalog that shows the details dialog for one place. It filters the
 * catalog's entries through MainActivity.filterPlaces and finds the place whose id equals stopId.
 * It takes coordinates from a linked station or from the place itself. If the place is missing, or
 * expected coordinates were given and differ, it calls updateServiceOptions instead. Otherwise it
 * opens a dialog with services, schedule, contribution text and a navigate button.
 */
package app.driver2;

import android.app.AlertDialog;

import com.melsalix.chofer.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class StopDetailsAction implements Function1 {
    public final MainActivity activity;
    /**
     * Expected coordinates; when either is null the comparison is skipped and the dialog opens.
     */
    public final Double targetLat;
    public final Double targetLng;
    public final int stopId;

    public StopDetailsAction(MainActivity activity, Double targetLat, Double targetLng, int stopId) {
        this.activity = activity;
        this.targetLat = targetLat;
        this.targetLng = targetLng;
        this.stopId = stopId;
    }

    @Override
    public final Object invoke(Object obj) {
        MainActivity mainActivity = this.activity;
        Double d = this.targetLat;
        Double d2 = this.targetLng;
        int i = this.stopId;
        Catalog catalog = (Catalog) obj;
        boolean foreground = MainActivity.inForeground;
        Intrinsics.checkNotNullParameter(catalog, "c");
        Object entries = catalog.entries;
        // The search runs over filterPlaces' result, so a place it drops is treated as missing.
        Iterator it = MainActivity.filterPlaces(mainActivity, (List) entries, 2).iterator();
        Object place;
        // Linear search that stops at the first match; when nothing matches, place ends as null.
        do {
            if (!it.hasNext()) {
                place = null;
                break;
            }
            place = it.next();
        } while (((Place2) place).id != i);
        Place2 place2 = (Place2) place;
        if (place2 == null) {
            mainActivity.updateServiceOptions();
        } else {
            boolean sinEnviar = place2.sinEnviar;
            Set pending = place2.pending;
            String schedule = place2.schedule;
            String name = place2.name;
            // TripCard bundles name, services, schedule and contribution text for the navigate and
            // hide listeners.
            String servicesText = DriverHelpers.joinStatusLabels(place2.servicios);
            String scheduleText = schedule == null ? "Horario por confirmar" : schedule;
            String contributionText = DriverHelpers.describeStatus(place2);
            TripCard tripCard = new TripCard(name, servicesText, scheduleText, contributionText);
            Number linkedId = place2.linkedId;
            GasStation point;
            // When linkedId is set, the coordinates come from the station at that index of
            // entries (the stations' catalog), and the message adds " · en la gasolinera".
            // Otherwise the place's own coordinates are used.
            if (linkedId != null) {
                // A linkedId outside the list gives null, so the place's own coordinates are used
                // and the station suffix is omitted.
                point = (GasStation) CollectionsKt.getOrNull((List) entries, linkedId.intValue());
            } else {
                point = null;
            }
            Pair coordinates;
            if (point != null) {
                coordinates = new Pair(point.lat, point.lng);
            } else {
                coordinates = new Pair(place2.lat, place2.lng);
            }
            // Coordinates match when each axis differs by less than 1e-6; for example, 19.4326
            // against 19.4326005 differs by 5e-7 and still opens the dialog.
            double dDoubleValue = ((Number) coordinates.getFirst()).doubleValue();
            double dDoubleValue2 = ((Number) coordinates.getSecond()).doubleValue();
            // Si las coordenadas no coinciden con las esperadas, se refrescan las opciones en lugar de mostrar el diálogo.
            if (d != null && d2 != null && (!(Math.abs(dDoubleValue - d.doubleValue()) < 1e-06)
                    || !(Math.abs(dDoubleValue2 - d2.doubleValue()) < 1e-06))) {
                mainActivity.updateServiceOptions();
            } else {
                // The schedule line gets "Horario: " only for a real schedule and shows the
                // placeholder alone otherwise; the pending note appears when anything is pending
                // or unsent.
                AlertDialog.Builder builder = new SheetDialogBuilder(mainActivity, 0).setTitle(name)
                        .setMessage(servicesText + (point != null ? " · en la gasolinera" : "") + "\n"
                        + (schedule != null ? "Horario: ".concat(scheduleText) : scheduleText) + "\nAportado por choferes · " + contributionText
                        + (!pending.isEmpty() || sinEnviar ? "\n\nLo pendiente solo lo ves tú hasta que lo revisen." : ""))
                        .setPositiveButton("Ir hasta aquí", new ConfirmClickListener3(mainActivity, dDoubleValue, dDoubleValue2, tripCard))
                        .setNegativeButton("Cerrar", null);
                // Places with id 0 or less, pending changes or unsent data get no hide button,
                // leaving only navigate and close.
                if (place2.id > 0 && pending.isEmpty() && !sinEnviar) {
                    builder.setNeutralButton("Ocultar", new DialogClickListener3(mainActivity, tripCard, place2, 7));
                }
                builder.show();
            }
        }
        return Unit.INSTANCE;
    }
}
