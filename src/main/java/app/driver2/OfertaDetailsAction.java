/*
 * Kotlin no-argument action bound to a FichaOfertaChofer. With index 0 it clears the card and
 * refills it with trip details from the card's RideOffer. Those details are a title, the pickup
 * address, numbered stops and, when present, the destination. Each one is built as a TextLine and
 * added in order through addLine. Any other index closes the details view, and both branches
 * return the unit value.
 */
package app.driver2;

import com.melsalix.chofer.FichaOfertaChofer;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public final class OfertaDetailsAction implements Function0 {
    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        FichaOfertaChofer ficha = this.ficha;
        switch (this.index) {
            case 0:
                int i = FichaOfertaChofer.VALOR_INICIAL;
                // The card is cleared before the offer is read, so old content is gone even when
                // the offer is uninitialized and the call throws.
                ficha.clearContent(true, false);
                RideOffer oferta = ficha.oferta;
                // A null oferta throws an uninitialized-property exception naming it, and no lines
                // are added.
                if (oferta == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("oferta");
                    throw null;
                }
                List mutableList = new ArrayList();
                mutableList.add(new TextLine("Detalles del viaje", 20.0f, true));
                ParsedAddress pickup = DriverUtils.startAddress(oferta);
                // The pickup line is always added. Its detail line, at size 14, follows only when
                // the detail is non-null.
                mutableList.add(new TextLine("Recogida · " + pickup.principal, 15.0f, false));
                String pickupDetail = pickup.detail;
                if (pickupDetail != null) {
                    mutableList.add(new TextLine(pickupDetail, 14.0f, false));
                }
                Iterator it = oferta.stops.iterator();
                int index = 0;
                while (it.hasNext()) {
                    Object next = it.next();
                    // Stops are numbered from 1. The first entry in oferta.stops is labelled
                    // Parada 1, the second Parada 2.
                    int position = index + 1;
                    // index only turns negative after an int overflow, which makes
                    // throwIndexOverflow throw.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    LocationPoint locationPoint = (LocationPoint) next;
                    // Each stop's address is rebuilt from its written address and coordinates
                    // through buildAddress. Only the principal part is shown, and the last
                    // argument is null.
                    mutableList.add(new TextLine("Parada " + position + " · " + DriverUtils.buildAddress(locationPoint.dirEscrita(), Double.valueOf(locationPoint.lat), Double.valueOf(locationPoint.lng), null).principal, 15.0f, false));
                    index = position;
                }
                ParsedAddress destination = DriverUtils.destinationAddress(oferta);
                // A null destination drops both destination lines. The card then ends with the
                // last stop or the pickup.
                if (destination != null) {
                    mutableList.add(new TextLine("Destino · " + destination.principal, 15.0f, false));
                    String destinationDetail = destination.detail;
                    if (destinationDetail != null) {
                        mutableList.add(new TextLine(destinationDetail, 14.0f, false));
                    }
                }
                List lines = mutableList;
                // Lines are collected first and applied afterwards. The card receives them in
                // build order: title, pickup, stops, destination.
                ListIterator listIterator = lines.listIterator(0);
                while (true) {
                    ListIterator itr = listIterator;
                    if (!itr.hasNext()) {
                        return unit;
                    }
                    TextLine textLine = (TextLine) itr.next();
                    ficha.addLine(textLine.text, textLine.size, textLine.strong);

                }
            default:
                int i4 = FichaOfertaChofer.VALOR_INICIAL;
                // Covers any index other than 0.
                ficha.closeDetails();
                return unit;
        }
    }

    public OfertaDetailsAction(FichaOfertaChofer fichaOfertaChofer, int i) {
        this.index = i;
        this.ficha = fichaOfertaChofer;
    }

    public final int index;
    public final FichaOfertaChofer ficha;
}
