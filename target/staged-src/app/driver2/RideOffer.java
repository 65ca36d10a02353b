package app.driver2;

import D1.Formatter;
import f1.Intrinsics;
import g.Strings;
import java.util.List;

/**
 * Oferta de viaje que se muestra al chofer: pasajero, trayecto, precio y datos de la subasta.
 */
public final class RideOffer {
    public final boolean allIncluded;
    public final String agreedNote;
    public final long arrival;
    public final int balanceUsed;
    public final boolean booking;
    public final String cargoDescription;
    public final boolean chained;
    public final boolean comfort;
    public final boolean competing;
    public final String currencyCharged;
    /**
     * The four coordinates are boxed and may be null; hashCode counts a null as 0.
     */
    public final Double destinationLat;
    public final Double destinationLng;
    public final String destinationPinRef;
    public final String destinationReference;
    public final String destinationRef;
    public final String destinationZone;
    public final int discount;
    public final String id;
    public final boolean isCargo;
    public final boolean isDelivery;
    public final boolean largeCargo;
    /**
     * No ordering between minimum, maximum, anchor and myBid is enforced here.
     */
    public final int maximum;
    public final int minimum;
    /**
     * One of only three fields that copy$default can replace.
     */
    public final int myBid;
    public final boolean auction;
    public final boolean manualOrigin;
    public final String originPinRef;
    public final String originZone;
    public final Double originLat;
    public final Double originLng;
    public final String payment;
    public final int payAtBusiness;
    public final int passengers;
    public final String passengerName;
    public final double km;
    public final double pickupKm;
    public final int pickupCup;
    public final int passengerTrips;
    public final int passengerNoShows;
    public final int passengerCancellations;
    /**
     * May be null; hashCode counts a null as 0.
     */
    public final Double passengerRating;
    public final long roundMonoDeadline;
    public final long roundQuietMs;
    /**
     * May be null; hashCode counts a null as 0.
     */
    public final Long scheduledFor;
    public final String reference;
    public final boolean showDestination;
    /**
     * The list is stored by reference, and copy$default shares that same list with the copy. A
     * change made through any holder of the list shows up in this offer, and in its equals and
     * hashCode.
     */
    public final List stops;
    public final String stopText;
    public final boolean withStop;
    public final int anchor;
    public final int price;
    public final int transferPctApprox;
    public final int transferSurchargeApprox;
    public final int transfersApprox;

    /**
     * Stores every argument as given, with no range or consistency checks; minimum is not checked
     * against maximum, for example. copy$default relies on this parameter order for its bit
     * positions. Adding, removing or reordering a parameter means updating copy$default, equals,
     * hashCode and toString together.
     */
    public RideOffer(String id, String passengerName, double km, int price, Double passengerRating, int passengerTrips, int passengerNoShows, int passengerCancellations, int passengers, Long scheduledFor, boolean booking, String reference, String originZone, boolean manualOrigin, String destinationZone, boolean showDestination, boolean auction, int anchor, int minimum, int maximum, String destinationReference, int myBid, String destinationRef, String originPinRef, String destinationPinRef, String payment, Double originLat, Double originLng, Double destinationLat, Double destinationLng, String stopText, List stops, boolean withStop, boolean comfort, boolean isCargo, boolean isDelivery, int payAtBusiness, String cargoDescription, boolean largeCargo, boolean allIncluded, String agreedNote, String currencyCharged, boolean chained, boolean competing, double pickupKm, int pickupCup, int discount, int balanceUsed, int transfersApprox, int transferPctApprox, int transferSurchargeApprox, long roundQuietMs, long roundMonoDeadline, long arrival) {
        // Only stops and currencyCharged pass through this check; the other reference arguments
        // are stored without one.
        Intrinsics.e(stops, "paradas");
        Intrinsics.e(currencyCharged, "cobraMoneda");
        this.id = id;
        this.passengerName = passengerName;
        this.km = km;
        this.price = price;
        this.passengerRating = passengerRating;
        this.passengerTrips = passengerTrips;
        this.passengerNoShows = passengerNoShows;
        this.passengerCancellations = passengerCancellations;
        this.passengers = passengers;
        this.scheduledFor = scheduledFor;
        this.booking = booking;
        this.reference = reference;
        this.originZone = originZone;
        this.manualOrigin = manualOrigin;
        this.destinationZone = destinationZone;
        this.showDestination = showDestination;
        this.auction = auction;
        this.anchor = anchor;
        this.minimum = minimum;
        this.maximum = maximum;
        this.destinationReference = destinationReference;
        this.myBid = myBid;
        this.destinationRef = destinationRef;
        this.originPinRef = originPinRef;
        this.destinationPinRef = destinationPinRef;
        this.payment = payment;
        this.originLat = originLat;
        this.originLng = originLng;
        this.destinationLat = destinationLat;
        this.destinationLng = destinationLng;
        this.stopText = stopText;
        this.stops = stops;
        this.withStop = withStop;
        this.comfort = comfort;
        this.isCargo = isCargo;
        this.isDelivery = isDelivery;
        this.payAtBusiness = payAtBusiness;
        this.cargoDescription = cargoDescription;
        this.largeCargo = largeCargo;
        this.allIncluded = allIncluded;
        this.agreedNote = agreedNote;
        this.currencyCharged = currencyCharged;
        this.chained = chained;
        this.competing = competing;
        this.pickupKm = pickupKm;
        this.pickupCup = pickupCup;
        this.discount = discount;
        this.balanceUsed = balanceUsed;
        this.transfersApprox = transfersApprox;
        this.transferPctApprox = transferPctApprox;
        this.transferSurchargeApprox = transferSurchargeApprox;
        this.roundQuietMs = roundQuietMs;
        this.roundMonoDeadline = roundMonoDeadline;
        this.arrival = arrival;
    }

    /**
     * Builds a copy in which only myBid, pickupKm and arrival can change; every other field comes
     * from offer. A set mask bit means "keep the value from offer" and a clear bit means "use the
     * argument". The bits count constructor parameters, 32 per mask. mask1 bit 21 is parameter 21
     * (myBid). mask2 bit 12 is parameter 44 (pickupKm). mask2 bit 21 is parameter 53 (arrival).
     * All other bits are ignored.
     */
    public static RideOffer copy$default(RideOffer offer, int myBid, double pickupKm, long arrival, int mask1, int mask2) {
        String id = offer.id;
        String passengerName = offer.passengerName;
        double km = offer.km;
        int price = offer.price;
        Double passengerRating = offer.passengerRating;
        int passengerTrips = offer.passengerTrips;
        int passengerNoShows = offer.passengerNoShows;
        int passengerCancellations = offer.passengerCancellations;
        int passengers = offer.passengers;
        Long scheduledFor = offer.scheduledFor;
        boolean booking = offer.booking;
        String reference = offer.reference;
        String originZone = offer.originZone;
        boolean manualOrigin = offer.manualOrigin;
        String destinationZone = offer.destinationZone;
        boolean showDestination = offer.showDestination;
        boolean auction = offer.auction;
        int anchor = offer.anchor;
        int minimum = offer.minimum;
        int maximum = offer.maximum;
        String destinationReference = offer.destinationReference;
        // 2097152 is 1 << 21. For example, mask1 = 0 takes the myBid argument and mask1 = 2097152
        // keeps offer.myBid.
        if ((mask1 & 2097152) != 0) {
            myBid = offer.myBid;
        }

        String destinationRef = offer.destinationRef;
        String originPinRef = offer.originPinRef;
        String destinationPinRef = offer.destinationPinRef;
        String payment = offer.payment;
        Double originLat = offer.originLat;
        Double originLng = offer.originLng;
        Double destinationLat = offer.destinationLat;
        Double destinationLng = offer.destinationLng;
        String stopText = offer.stopText;
        List stops = offer.stops;
        boolean withStop = offer.withStop;
        boolean comfort = offer.comfort;
        boolean isCargo = offer.isCargo;
        boolean isDelivery = offer.isDelivery;
        int payAtBusiness = offer.payAtBusiness;
        String cargoDescription = offer.cargoDescription;
        boolean largeCargo = offer.largeCargo;
        boolean allIncluded = offer.allIncluded;
        String agreedNote = offer.agreedNote;
        String currencyCharged = offer.currencyCharged;
        boolean chained = offer.chained;
        boolean competing = offer.competing;
        double newPickupKm = pickupKm;
        // 4096 is 1 << 12, the pickupKm slot in the second mask.
        if ((mask2 & 4096) != 0) {
            newPickupKm = offer.pickupKm;
        }

        int pickupCup = offer.pickupCup;
        int discount = offer.discount;
        int balanceUsed = offer.balanceUsed;
        int transfersApprox = offer.transfersApprox;
        int transferPctApprox = offer.transferPctApprox;
        int transferSurchargeApprox = offer.transferSurchargeApprox;
        long roundQuietMs = offer.roundQuietMs;
        long roundMonoDeadline = offer.roundMonoDeadline;
        long newArrival = arrival;
        // This is the same number as the myBid test, but in mask2 it marks arrival. For example,
        // mask2 = 4096 keeps offer.pickupKm and takes the new arrival, and mask2 = 4096 | 2097152
        // keeps both.
        if ((mask2 & 2097152) != 0) {
            newArrival = offer.arrival;
        }

        offer.getClass();
        // Repeats the constructor's checks on the two values carried over from offer.
        Intrinsics.e(stops, "paradas");
        Intrinsics.e(currencyCharged, "cobraMoneda");
        // The argument order must match the constructor exactly. Many neighbouring parameters
        // share a type (String, Double, int, boolean), so a swap would still compile.
        return new RideOffer(id, passengerName, km, price, passengerRating, passengerTrips, passengerNoShows, passengerCancellations, passengers, scheduledFor, booking, reference, originZone, manualOrigin, destinationZone, showDestination, auction, anchor, minimum, maximum, destinationReference, myBid, destinationRef, originPinRef, destinationPinRef, payment, originLat, originLng, destinationLat, destinationLng, stopText, stops, withStop, comfort, isCargo, isDelivery, payAtBusiness, cargoDescription, largeCargo, allIncluded, agreedNote, currencyCharged, chained, competing, newPickupKm, pickupCup, discount, balanceUsed, transfersApprox, transferPctApprox, transferSurchargeApprox, roundQuietMs, roundMonoDeadline, newArrival);
    }

    public final String getId() {
        return this.id;
    }

    public final Double getPassengerRating() {
        return this.passengerRating;
    }

    public final int getPrice() {
        return this.price;
    }

    public final boolean getAuction() {
        return this.auction;
    }

    /**
     * Compares every field in constructor order and returns false at the first difference. This
     * list, hashCode and toString must cover the same fields.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RideOffer)) {
            return false;
        } else {
            RideOffer offer = (RideOffer) other;
            if (!Intrinsics.a(this.id, offer.id)) {
                return false;
            } else if (!Intrinsics.a(this.passengerName, offer.passengerName)) {
                return false;
            } else if (Double.compare(this.km, offer.km) != 0) {
                return false;
            } else if (this.price != offer.price) {
                return false;
            } else if (!Intrinsics.a(this.passengerRating, offer.passengerRating)) {
                return false;
            } else if (this.passengerTrips != offer.passengerTrips) {
                return false;
            } else if (this.passengerNoShows != offer.passengerNoShows) {
                return false;
            } else if (this.passengerCancellations != offer.passengerCancellations) {
                return false;
            } else if (this.passengers != offer.passengers) {
                return false;
            } else if (!Intrinsics.a(this.scheduledFor, offer.scheduledFor)) {
                return false;
            } else if (this.booking != offer.booking) {
                return false;
            } else if (!Intrinsics.a(this.reference, offer.reference)) {
                return false;
            } else if (!Intrinsics.a(this.originZone, offer.originZone)) {
                return false;
            } else if (this.manualOrigin != offer.manualOrigin) {
                return false;
            } else if (!Intrinsics.a(this.destinationZone, offer.destinationZone)) {
                return false;
            } else if (this.showDestination != offer.showDestination) {
                return false;
            } else if (this.auction != offer.auction) {
                return false;
            } else if (this.anchor != offer.anchor) {
                return false;
            } else if (this.minimum != offer.minimum) {
                return false;
            } else if (this.maximum != offer.maximum) {
                return false;
            } else if (!Intrinsics.a(this.destinationReference, offer.destinationReference)) {
                return false;
            } else if (this.myBid != offer.myBid) {
                return false;
            } else if (!Intrinsics.a(this.destinationRef, offer.destinationRef)) {
                return false;
            } else if (!Intrinsics.a(this.originPinRef, offer.originPinRef)) {
                return false;
            } else if (!Intrinsics.a(this.destinationPinRef, offer.destinationPinRef)) {
                return false;
            } else if (!Intrinsics.a(this.payment, offer.payment)) {
                return false;
            } else if (!Intrinsics.a(this.originLat, offer.originLat)) {
                return false;
            } else if (!Intrinsics.a(this.originLng, offer.originLng)) {
                return false;
            } else if (!Intrinsics.a(this.destinationLat, offer.destinationLat)) {
                return false;
            } else if (!Intrinsics.a(this.destinationLng, offer.destinationLng)) {
                return false;
            } else if (!Intrinsics.a(this.stopText, offer.stopText)) {
                return false;
            } else if (!Intrinsics.a(this.stops, offer.stops)) {
                return false;
            } else if (this.withStop != offer.withStop) {
                return false;
            } else if (this.comfort != offer.comfort) {
                return false;
            } else if (this.isCargo != offer.isCargo) {
                return false;
            } else if (this.isDelivery != offer.isDelivery) {
                return false;
            } else if (this.payAtBusiness != offer.payAtBusiness) {
                return false;
            } else if (!Intrinsics.a(this.cargoDescription, offer.cargoDescription)) {
                return false;
            } else if (this.largeCargo != offer.largeCargo) {
                return false;
            } else if (this.allIncluded != offer.allIncluded) {
                return false;
            } else if (!Intrinsics.a(this.agreedNote, offer.agreedNote)) {
                return false;
            } else if (!Intrinsics.a(this.currencyCharged, offer.currencyCharged)) {
                return false;
            } else if (this.chained != offer.chained) {
                return false;
            } else if (this.competing != offer.competing) {
                return false;
            } else if (Double.compare(this.pickupKm, offer.pickupKm) != 0) {
                return false;
            } else if (this.pickupCup != offer.pickupCup) {
                return false;
            } else if (this.discount != offer.discount) {
                return false;
            } else if (this.balanceUsed != offer.balanceUsed) {
                return false;
            } else if (this.transfersApprox != offer.transfersApprox) {
                return false;
            } else if (this.transferPctApprox != offer.transferPctApprox) {
                return false;
            } else if (this.transferSurchargeApprox != offer.transferSurchargeApprox) {
                return false;
            } else if (this.roundQuietMs != offer.roundQuietMs) {
                return false;
            } else if (this.roundMonoDeadline != offer.roundMonoDeadline) {
                return false;
            } else {
                return this.arrival == offer.arrival;
            }
        }
    }

    /**
     * Mixes in every field that equals compares, in the same order, with multiplier 31. A field
     * added to equals must be added here too.
     */
    public int hashCode() {
        // id must not be null: its hashCode is called directly.
        int result = this.id.hashCode() * 31;
        result = Strings.mixString(this.passengerName, result, 31);
        result = Formatter.mixDouble(this.km, result, 31);
        result = Formatter.mixInt(this.price, result, 31);
        Double rating = this.passengerRating;
        // A null boxed value contributes 0. The same pattern covers scheduledFor and the four
        // coordinates.
        result = (result + (rating == null ? 0 : rating.hashCode())) * 31;
        result = Formatter.mixInt(this.passengerTrips, result, 31);
        result = Formatter.mixInt(this.passengerNoShows, result, 31);
        result = Formatter.mixInt(this.passengerCancellations, result, 31);
        result = Formatter.mixInt(this.passengers, result, 31);
        Long scheduled = this.scheduledFor;
        result = (result + (scheduled == null ? 0 : scheduled.hashCode())) * 31;
        result = Formatter.mixBoolean(this.booking, result, 31);
        result = Strings.mixString(this.reference, result, 31);
        result = Strings.mixString(this.originZone, result, 31);
        result = Formatter.mixBoolean(this.manualOrigin, result, 31);
        result = Strings.mixString(this.destinationZone, result, 31);
        result = Formatter.mixBoolean(this.showDestination, result, 31);
        result = Formatter.mixBoolean(this.auction, result, 31);
        result = Formatter.mixInt(this.anchor, result, 31);
        result = Formatter.mixInt(this.minimum, result, 31);
        result = Formatter.mixInt(this.maximum, result, 31);
        result = Strings.mixString(this.destinationReference, result, 31);
        result = Formatter.mixInt(this.myBid, result, 31);
        result = Strings.mixString(this.destinationRef, result, 31);
        result = Strings.mixString(this.originPinRef, result, 31);
        result = Strings.mixString(this.destinationPinRef, result, 31);
        result = Strings.mixString(this.payment, result, 31);
        Double coordinate = this.originLat;
        result = (result + (coordinate == null ? 0 : coordinate.hashCode())) * 31;
        coordinate = this.originLng;
        result = (result + (coordinate == null ? 0 : coordinate.hashCode())) * 31;
        coordinate = this.destinationLat;
        result = (result + (coordinate == null ? 0 : coordinate.hashCode())) * 31;
        coordinate = this.destinationLng;
        result = (result + (coordinate == null ? 0 : coordinate.hashCode())) * 31;
        result = Strings.mixString(this.stopText, result, 31);
        result = Strings.mixList(this.stops, result, 31);
        result = Formatter.mixBoolean(this.withStop, result, 31);
        result = Formatter.mixBoolean(this.comfort, result, 31);
        result = Formatter.mixBoolean(this.isCargo, result, 31);
        result = Formatter.mixBoolean(this.isDelivery, result, 31);
        result = Formatter.mixInt(this.payAtBusiness, result, 31);
        result = Strings.mixString(this.cargoDescription, result, 31);
        result = Formatter.mixBoolean(this.largeCargo, result, 31);
        result = Formatter.mixBoolean(this.allIncluded, result, 31);
        result = Strings.mixString(this.agreedNote, result, 31);
        result = Strings.mixString(this.currencyCharged, result, 31);
        result = Formatter.mixBoolean(this.chained, result, 31);
        result = Formatter.mixBoolean(this.competing, result, 31);
        result = Formatter.mixDouble(this.pickupKm, result, 31);
        result = Formatter.mixInt(this.pickupCup, result, 31);
        result = Formatter.mixInt(this.discount, result, 31);
        result = Formatter.mixInt(this.balanceUsed, result, 31);
        result = Formatter.mixInt(this.transfersApprox, result, 31);
        result = Formatter.mixInt(this.transferPctApprox, result, 31);
        // Folds in the last three fields in one nested expression. mixLong takes the field value
        // as its last argument, unlike mixInt, where it comes first.
        result = Formatter.mixLong(Formatter.mixLong(Formatter.mixInt(this.transferSurchargeApprox, result, 31), 31, this.roundQuietMs), 31, this.roundMonoDeadline);
        // arrival is added without a further multiply by 31, so it is the last step of the chain.
        return Long.hashCode(this.arrival) + result;
    }

    @Override
    public String toString() {
        // The labels are fixed Spanish names, not the Java field names, so renaming a field does
        // not change this text. The output lists all 54 values, including the passenger's name and
        // coordinates.
        StringBuilder builder = new StringBuilder("Oferta(id=");
        builder.append(this.id);
        builder.append(", pasajeroNombre=");
        builder.append(this.passengerName);
        builder.append(", km=");
        builder.append(this.km);
        builder.append(", precio=");
        builder.append(this.price);
        builder.append(", pasajeroCalif=");
        builder.append(this.passengerRating);
        builder.append(", pasajeroViajes=");
        builder.append(this.passengerTrips);
        builder.append(", pasajeroFaltas=");
        builder.append(this.passengerNoShows);
        builder.append(", pasajeroCancelados=");
        builder.append(this.passengerCancellations);
        builder.append(", pasajeros=");
        builder.append(this.passengers);
        builder.append(", programadoPara=");
        builder.append(this.scheduledFor);
        builder.append(", reserva=");
        builder.append(this.booking);
        builder.append(", referencia=");
        builder.append(this.reference);
        builder.append(", zonaOrigen=");
        builder.append(this.originZone);
        builder.append(", origenManual=");
        builder.append(this.manualOrigin);
        builder.append(", zonaDestino=");
        builder.append(this.destinationZone);
        builder.append(", verDestino=");
        builder.append(this.showDestination);
        builder.append(", subasta=");
        builder.append(this.auction);
        builder.append(", ancla=");
        builder.append(this.anchor);
        builder.append(", minimo=");
        builder.append(this.minimum);
        builder.append(", maximo=");
        builder.append(this.maximum);
        builder.append(", referenciaDestino=");
        builder.append(this.destinationReference);
        builder.append(", miPuja=");
        builder.append(this.myBid);
        builder.append(", refDestino=");
        builder.append(this.destinationRef);
        builder.append(", refPinOrigen=");
        builder.append(this.originPinRef);
        builder.append(", refPinDestino=");
        builder.append(this.destinationPinRef);
        builder.append(", pago=");
        builder.append(this.payment);
        builder.append(", origenLat=");
        builder.append(this.originLat);
        builder.append(", origenLng=");
        builder.append(this.originLng);
        builder.append(", destinoLat=");
        builder.append(this.destinationLat);
        builder.append(", destinoLng=");
        builder.append(this.destinationLng);
        builder.append(", paradaTxt=");
        builder.append(this.stopText);
        builder.append(", paradas=");
        builder.append(this.stops);
        builder.append(", conParada=");
        builder.append(this.withStop);
        builder.append(", confort=");
        builder.append(this.comfort);
        builder.append(", esCarga=");
        builder.append(this.isCargo);
        builder.append(", esEnvio=");
        builder.append(this.isDelivery);
        builder.append(", pagaNegocio=");
        builder.append(this.payAtBusiness);
        builder.append(", cargaDesc=");
        builder.append(this.cargoDescription);
        builder.append(", cargaGrande=");
        builder.append(this.largeCargo);
        builder.append(", todoIncluido=");
        builder.append(this.allIncluded);
        builder.append(", notaPactada=");
        builder.append(this.agreedNote);
        builder.append(", cobraMoneda=");
        builder.append(this.currencyCharged);
        builder.append(", encadena=");
        builder.append(this.chained);
        builder.append(", compiten=");
        builder.append(this.competing);
        builder.append(", kmRecogida=");
        builder.append(this.pickupKm);
        builder.append(", recogidaCup=");
        builder.append(this.pickupCup);
        builder.append(", descuento=");
        builder.append(this.discount);
        builder.append(", saldoUsado=");
        builder.append(this.balanceUsed);
        builder.append(", transfiereAprox=");
        builder.append(this.transfersApprox);
        builder.append(", transferPctAprox=");
        builder.append(this.transferPctApprox);
        builder.append(", recargoTransferAprox=");
        builder.append(this.transferSurchargeApprox);
        builder.append(", rondaQuedaMs=");
        builder.append(this.roundQuietMs);
        builder.append(", rondaPlazoMono=");
        builder.append(this.roundMonoDeadline);
        builder.append(", llegada=");
        builder.append(this.arrival);
        builder.append(')');
        return builder.toString();
    }
}
