/*
 * Responds to a tap on a ride offer. With no free reservation slots it shows a limit notice;
 * otherwise it opens a confirmation dialog summarizing the ride, and that dialog's confirm button
 * hands off to OfferDialogClick with kind 7.
 */
package app.driver2;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.melsalix.chofer.MainActivity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ReserveClickListener implements DialogInterface.OnClickListener {
    public final int availableSlots;
    public final MainActivity activity;
    public final ScheduledRide trip;

    public ReserveClickListener(MainActivity activity, ScheduledRide trip, int availableSlots) {
        this.activity = activity;
        this.trip = trip;
        this.availableSlots = availableSlots;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activ = this.activity;
        ScheduledRide off = this.trip;
        int availableSlots = this.availableSlots;
        boolean inf = MainActivity.inForeground;

        // Zero and negative slot counts both mean the limit is reached, and the notice offers only
        // a dismiss button.
        if (availableSlots <= 0) {
            String limMsg = "Ya tienes 3 viajes reservados, que es el tope.\n\nSuelta alguno si quieres tomar este.";
            new SheetDialogBuilder(activ, 0).setMessage(limMsg).setPositiveButton("Entendido", null).show();
        } else {
            AlertDialog.Builder btns = new SheetDialogBuilder(activ, 0).setTitle("¿Reservar este viaje?");
            // Formats the scheduled time with weekday, day, short month name and 12-hour clock
            // time.
            String timeStr = RideHelpers.formatTimePR(off.scheduledAt, "EEE d MMM · h:mm a");

            String priceText;
            String currLabel = off.currency;
            int basePrice = off.price;
            Intrinsics.checkNotNullParameter(currLabel, "moneda");
            // When the currency text is blank, only the CUP price is shown. Otherwise,
            // price 500 reads as the currency text followed by "(≈ 500 CUP)".
            if (StringsKt.isBlank(currLabel)) {
                priceText = basePrice + " CUP";
            } else {
                priceText = currLabel + " (≈ " + basePrice + " CUP)";
            }

            String extraInfo = "";
            // All-included rides get an extra line: a fixed notice when the agreed note is blank,
            // otherwise that note after the all-included prefix.
            if (off.allIncluded) {
                String agreed = off.agreedNote;
                String add;
                if (StringsKt.isBlank(agreed)) {
                    add = "TODO INCLUIDO: no se suma espera, paradas ni personas";
                } else {
                    add = "TODO INCLUIDO · ".concat(agreed);
                }
                // The leading newline keeps this text on its own line under the price.
                extraInfo = "\n" + add;
            }

            String pickupMsg = "Recogida: " + off.originLabel();
            ParsedAddress dAddr = DriverUtils.buildAddress(off.destText, off.destLat, off.destLng, off.destPin);
            // The destination shows its reference when one exists and falls back to the principal
            // address text when the reference is null.
            String matchDest = dAddr.reference;
            if (matchDest == null) matchDest = dAddr.principal;
            String destMsg = "Destino: " + matchDest;

            // Joins pickup and destination with a newline and no length limit, then appends the
            // reservation explanation. The message order is time, passenger, price, extra line,
            // then the two addresses.
            String composed = timeStr + " · " + off.passenger + " · " + priceText + extraInfo + "\n\n" + CollectionsKt.joinToString(CollectionsKt.listOf(new String[]{pickupMsg, destMsg}), "\n", "", "", -1, "...", null) + "\n\nQueda apartado para ti y nadie más lo verá. Te lo recordamos una hora antes y 15 minutos antes, aunque tengas la app cerrada, y a su hora te entra solo.";
            // A null listener on the negative button just closes the dialog without reserving.
            btns.setMessage(composed)
                    .setPositiveButton("Sí, resérvalo", new OfferDialogClick(activ, off, 7))
                    .setNegativeButton("Ahora no", null)
                    .show();
        }
    }
}
