package app.driver2;

import com.melsalix.chofer.FichaOfertaChofer;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * For index 0 this rebuilds the offer details sheet from `ficha.oferta`. Any other index closes
 * the details instead. Both paths return the unit value.
 */
public final class OfertaDetailsAction implements e1.a_2 {
    @Override
    public final Object h() {
        S0.i_2 unit = S0.i_2.a;
        FichaOfertaChofer ficha = this.ficha;
        switch (this.index) {
            case 0:
                int i = FichaOfertaChofer.VALOR_INICIAL;
                // This runs before any line is added, so the lines below are written into freshly
                // cleared content.
                ficha.clearContent(true, false);
                RideOffer oferta = ficha.oferta;
                // A null offer never reaches the rendering below, because this branch always ends
                // in a throw.
                if (oferta == null) {
                    f1.h_2.h("oferta");
                    throw null;
                }
                U0.c_2 mutableList = E1.d_2.e();
                mutableList.add(new TextLine("Detalles del viaje", 20.0f, true));
                ParsedAddress pickup = DriverUtils.pickupAddress(oferta);
                mutableList.add(new TextLine(g.d_2.e("Recogida · ", DriverUtils.addressLabel(pickup, oferta.pickupLat, oferta.pickupLng)), 15.0f, false));
                String pickupDetail = pickup.detail;
                if (pickupDetail != null) {
                    mutableList.add(new TextLine(pickupDetail, 14.0f, false));
                }
                Iterator it = oferta.stops.iterator();
                int index = 0;
                while (it.hasNext()) {
                    Object next = it.next();
                    // Stops are numbered from 1, so the third element of `stops` is shown as
                    // "Parada 3".
                    int position = index + 1;
                    // `index` starts at 0 and only grows, so this can trigger only after the count
                    // overflows int.
                    if (index < 0) {
                        T0.m_2.F();
                        throw null;
                    }
                    LocationPoint locationPoint = (LocationPoint) next;
                    mutableList.add(new TextLine("Parada " + position + " · " + DriverUtils.parseAddress(locationPoint.writtenText(), Double.valueOf(locationPoint.latitude), Double.valueOf(locationPoint.longitude), null).line, 15.0f, false));
                    index = position;
                }
                ParsedAddress destination = DriverUtils.destinationAddress(oferta);
                // The destination is optional. Without one, the sheet ends after the pickup lines
                // and stops.
                if (destination != null) {
                    mutableList.add(new TextLine(g.d_2.e("Destino · ", DriverUtils.addressLabel(destination, oferta.destinationLat, oferta.destinationLng)), 15.0f, false));
                    String destinationDetail = destination.detail;
                    if (destinationDetail != null) {
                        mutableList.add(new TextLine(destinationDetail, 14.0f, false));
                    }
                }
                // All lines are built first and handed to the sheet afterwards. The order is:
                // title, pickup, pickup detail, stops, destination, destination detail.
                List lines = E1.d_2.b(mutableList);
                ListIterator listIterator = lines.listIterator(0);
                while (true) {
                    U0.a_2 itr = (U0.a_2) listIterator;
                    if (!itr.hasNext()) {
                        return unit;
                    }
                    TextLine textLine = (TextLine) itr.next();
                    ficha.addLine(textLine.text, textLine.size, textLine.bold);
                }
            default:
                int i4 = FichaOfertaChofer.VALOR_INICIAL;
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
