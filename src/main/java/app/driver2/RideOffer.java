/*
 * Holds one ride offer shown to the driver as an immutable value: passenger, route, price and
 * auction data, plus three mutable route hints. The constructor takes 54 values in a fixed order
 * and also fills alias fields from some of them, so other readers can use their own names. equals,
 * hashCode and toString cover exactly those 54 values and leave out the aliases and route hints.
 * copy$default builds a new offer that can change only myBid, pickupKm and arrival. Offers that
 * compare equal hash alike, because both methods use the same fields.
 */
package app.driver2;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Oferta de viaje que se muestra al chofer: pasajero, trayecto, precio y datos de la subasta.
 */
public final class RideOffer {
    public final boolean allIncluded;
    public final String agreedNote;
    /**
     * Compared last in equals and added last in hashCode; copy$default can replace it through bit
     * 21 of its second mask.
     */
    public final long arrival;
    /** arrival under the name StateReducer2 reads. */
    public final long expiry;
    public final int balanceUsed;
    public final boolean booking;
    public final String cargoDescription;
    public final boolean chained;
    /** chained and booking under the names StateTransform reads. */
    public final boolean current;
    /**
     * Like current, it is never compared or hashed, because it always matches the field it is
     * built from.
     */
    public final boolean agendado;
    public final boolean comfort;
    public final boolean competing;
    /**
     * Required: the constructor rejects null and names it cobraMoneda in the error.
     */
    public final String currencyCharged;
    /**
     * Boxed, so a destination can be missing; a null coordinate equals only another null and
     * hashes as 0.
     */
    public final Double destinationLat;
    public final Double destinationLng;
    public final String destinationPinRef;
    public final String destinationReference;
    public final String destinationRef;
    public final String destinationZone;
    public final int discount;
    /**
     * Must not be null, because hashCode calls its hashCode directly; equals checks it first, so
     * offers with different ids are told apart at the first test.
     */
    public final String id;
    public final boolean isCargo;
    public final boolean isDelivery;
    public final boolean largeCargo;
    public final int maximum;
    public final int minimum;
    /**
     * Besides pickupKm and arrival, the only field copy$default can change; bit 21 of its first
     * mask controls it.
     */
    public final int myBid;
    public final boolean auction;
    public final boolean manualOrigin;
    public final String originPinRef;
    public final String originZone;
    /**
     * Nullable like the destination coordinates; pickupLat and pickupLng hold these same
     * references.
     */
    public final Double originLat;
    public final Double originLng;
    /** originLat and originLng under the names MapBridge reads. */
    public final Double pickupLat, pickupLng;
    public final String payment;
    public final int payAtBusiness;
    public final int passengers;
    public final String passengerName;
    public final double km;
    /**
     * Compared with Double.compare, so a NaN equals a NaN and 0.0 differs from -0.0; copy$default
     * replaces it unless bit 12 of its second mask is set.
     */
    public final double pickupKm;
    public final int pickupCup;
    public final int passengerTrips;
    public final int passengerNoShows;
    public final int passengerCancellations;
    /**
     * Null when there is no rating, and hashCode then counts it as 0.
     */
    public final Double passengerRating;
    /**
     * Kept as given; copy$default always carries it over unchanged.
     */
    public final long roundMonoDeadline;
    public final long roundQuietMs;
    /** roundQuietMs under the name the offer countdown reads: the round's length in ms. */
    public final long roundDuration;
    /**
     * A boxed Long that may be null; equals compares it null-safely.
     */
    public final Long scheduledFor;
    public final String reference;
    public final boolean showDestination;
    /**
     * Required non-null and checked under the name paradas; copy$default passes the same list
     * reference on, so the copy and the original share one list.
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
     * Route hints MapBridge reads before drawing the offer's route on the map; any of them keeps
     * the route off. Nothing in the offer data sets them yet, so they stay false and null.
     */
    public boolean skipRoute;
    public boolean noRoute;
    public Object routeOverride;

    /**
     * Arguments are positional and many share a type, such as several Strings or ints in a row, so
     * a swapped pair still compiles and only shows up as wrong data. Only stops and
     * currencyCharged are checked for null here. hashCode dereferences the other String arguments,
     * so callers must pass non-null values.
     */
    public RideOffer(String id, String passengerName, double km, int price, Double passengerRating, int passengerTrips, int passengerNoShows, int passengerCancellations, int passengers, Long scheduledFor, boolean booking, String reference, String originZone, boolean manualOrigin, String destinationZone, boolean showDestination, boolean auction, int anchor, int minimum, int maximum, String destinationReference, int myBid, String destinationRef, String originPinRef, String destinationPinRef, String payment, Double originLat, Double originLng, Double destinationLat, Double destinationLng, String stopText, List stops, boolean withStop, boolean comfort, boolean isCargo, boolean isDelivery, int payAtBusiness, String cargoDescription, boolean largeCargo, boolean allIncluded, String agreedNote, String currencyCharged, boolean chained, boolean competing, double pickupKm, int pickupCup, int discount, int balanceUsed, int transfersApprox, int transferPctApprox, int transferSurchargeApprox, long roundQuietMs, long roundMonoDeadline, long arrival) {
        // checkNotNullParameter throws a NullPointerException whose message carries the name given
        // here.
        Intrinsics.checkNotNullParameter(stops, "paradas");
        Intrinsics.checkNotNullParameter(currencyCharged, "cobraMoneda");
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
        // roundQuietMs, arrival, chained, booking and the origin coordinates are each stored twice
        // below; the copies are final, so they cannot drift from their sources after construction.
        this.roundQuietMs = roundQuietMs;
        this.roundDuration = roundQuietMs;
        this.roundMonoDeadline = roundMonoDeadline;
        this.arrival = arrival;
        this.expiry = arrival;
        this.current = chained;
        this.agendado = booking;
        this.pickupLat = originLat;
        this.pickupLng = originLng;
    }

    /**
     * Builds a new offer by copying every field of offer. myBid, pickupKm and arrival come from
     * the arguments instead, unless the matching mask bit is set, in which case the old value is
     * kept. No other bits have any effect, so any other field can only be changed through the
     * constructor. Example: copy$default(o, 700, 0.0, 0L, 0, 4096 | 2097152) yields an offer equal
     * to o except that myBid is 700.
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
        // Each mask bit stands for one constructor position: mask1 covers positions 0 to 31, and
        // mask2 covers the rest at position minus 32. myBid is position 21, so 2097152, two to the
        // 21st, in mask1 keeps the old bid.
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
        // pickupKm is position 44, which is bit 12 of mask2, or 4096.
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
        // arrival is position 53, which is bit 21 of mask2; the new offer's expiry is then built
        // from this same value.
        if ((mask2 & 2097152) != 0) {
            newArrival = offer.arrival;
        }

        offer.getClass();
        Intrinsics.checkNotNullParameter(stops, "paradas");
        Intrinsics.checkNotNullParameter(currencyCharged, "cobraMoneda");
        // Aliases and route hints are not passed. The constructor rebuilds the aliases, and the
        // route hints on the copy start again at false and null.
        return new RideOffer(id, passengerName, km, price, passengerRating, passengerTrips, passengerNoShows, passengerCancellations, passengers, scheduledFor, booking, reference, originZone, manualOrigin, destinationZone, showDestination, auction, anchor, minimum, maximum, destinationReference, myBid, destinationRef, originPinRef, destinationPinRef, payment, originLat, originLng, destinationLat, destinationLng, stopText, stops, withStop, comfort, isCargo, isDelivery, payAtBusiness, cargoDescription, largeCargo, allIncluded, agreedNote, currencyCharged, chained, competing, newPickupKm, pickupCup, discount, balanceUsed, transfersApprox, transferPctApprox, transferSurchargeApprox, roundQuietMs, roundMonoDeadline, newArrival);
    }

    /**
     * The four getters return fields that are also public, so reading either way gives the same
     * value.
     */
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
     * Compares the 54 constructor values in constructor order and stops at the first difference.
     * Boxed and reference fields go through Intrinsics.areEqual, so two nulls match; the two
     * doubles go through Double.compare. Alias fields and the mutable route hints are not
     * compared, so offers that differ only in skipRoute, noRoute or routeOverride are equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RideOffer)) {
            return false;
        } else {
            RideOffer offer = (RideOffer) other;
            if (!Intrinsics.areEqual(this.id, offer.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.passengerName, offer.passengerName)) {
                return false;
            } else if (Double.compare(this.km, offer.km) != 0) {
                return false;
            } else if (this.price != offer.price) {
                return false;
            } else if (!Intrinsics.areEqual(this.passengerRating, offer.passengerRating)) {
                return false;
            } else if (this.passengerTrips != offer.passengerTrips) {
                return false;
            } else if (this.passengerNoShows != offer.passengerNoShows) {
                return false;
            } else if (this.passengerCancellations != offer.passengerCancellations) {
                return false;
            } else if (this.passengers != offer.passengers) {
                return false;
            } else if (!Intrinsics.areEqual(this.scheduledFor, offer.scheduledFor)) {
                return false;
            } else if (this.booking != offer.booking) {
                return false;
            } else if (!Intrinsics.areEqual(this.reference, offer.reference)) {
                return false;
            } else if (!Intrinsics.areEqual(this.originZone, offer.originZone)) {
                return false;
            } else if (this.manualOrigin != offer.manualOrigin) {
                return false;
            } else if (!Intrinsics.areEqual(this.destinationZone, offer.destinationZone)) {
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
            } else if (!Intrinsics.areEqual(this.destinationReference, offer.destinationReference)) {
                return false;
            } else if (this.myBid != offer.myBid) {
                return false;
            } else if (!Intrinsics.areEqual(this.destinationRef, offer.destinationRef)) {
                return false;
            } else if (!Intrinsics.areEqual(this.originPinRef, offer.originPinRef)) {
                return false;
            } else if (!Intrinsics.areEqual(this.destinationPinRef, offer.destinationPinRef)) {
                return false;
            } else if (!Intrinsics.areEqual(this.payment, offer.payment)) {
                return false;
            } else if (!Intrinsics.areEqual(this.originLat, offer.originLat)) {
                return false;
            } else if (!Intrinsics.areEqual(this.originLng, offer.originLng)) {
                return false;
            } else if (!Intrinsics.areEqual(this.destinationLat, offer.destinationLat)) {
                return false;
            } else if (!Intrinsics.areEqual(this.destinationLng, offer.destinationLng)) {
                return false;
            } else if (!Intrinsics.areEqual(this.stopText, offer.stopText)) {
                return false;
            } else if (!Intrinsics.areEqual(this.stops, offer.stops)) {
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
            } else if (!Intrinsics.areEqual(this.cargoDescription, offer.cargoDescription)) {
                return false;
            } else if (this.largeCargo != offer.largeCargo) {
                return false;
            } else if (this.allIncluded != offer.allIncluded) {
                return false;
            } else if (!Intrinsics.areEqual(this.agreedNote, offer.agreedNote)) {
                return false;
            } else if (!Intrinsics.areEqual(this.currencyCharged, offer.currencyCharged)) {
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
                // The final comparison is arrival, which copy$default may have replaced; it
                // decides the result once everything else matches.
                return this.arrival == offer.arrival;
            }
        }
    }

    /**
     * Combines the same 54 values as equals with the usual multiply-by-31 scheme, so equal offers
     * hash alike. Each step adds a field's hash and then multiplies by 31. For two fields a and b
     * this gives 31 times h(a) plus h(b), and overflow wraps around as int arithmetic does.
     */
    public int hashCode() {
        // id, the other String fields and stops are dereferenced without a null check, so a null
        // in any of them throws a NullPointerException here.
        int result = this.id.hashCode() * 31;
        result = (result + this.passengerName.hashCode()) * 31;
        // Double.hashCode is built from the value's bits, so every NaN gives one hash and 0.0 and
        // -0.0 differ, in line with Double.compare in equals.
        result = (result + Double.hashCode(this.km)) * 31;
        result = (result + Integer.hashCode(this.price)) * 31;
        Double rating = this.passengerRating;
        // A missing rating contributes 0, the same as a rating of 0.0, which also hashes to 0;
        // equals still tells the two apart.
        result = (result + (rating == null ? 0 : rating.hashCode())) * 31;
        result = (result + Integer.hashCode(this.passengerTrips)) * 31;
        result = (result + Integer.hashCode(this.passengerNoShows)) * 31;
        result = (result + Integer.hashCode(this.passengerCancellations)) * 31;
        result = (result + Integer.hashCode(this.passengers)) * 31;
        Long scheduled = this.scheduledFor;
        result = (result + (scheduled == null ? 0 : scheduled.hashCode())) * 31;
        result = (result + Boolean.hashCode(this.booking)) * 31;
        result = (result + this.reference.hashCode()) * 31;
        result = (result + this.originZone.hashCode()) * 31;
        result = (result + Boolean.hashCode(this.manualOrigin)) * 31;
        result = (result + this.destinationZone.hashCode()) * 31;
        result = (result + Boolean.hashCode(this.showDestination)) * 31;
        result = (result + Boolean.hashCode(this.auction)) * 31;
        result = (result + Integer.hashCode(this.anchor)) * 31;
        result = (result + Integer.hashCode(this.minimum)) * 31;
        result = (result + Integer.hashCode(this.maximum)) * 31;
        result = (result + this.destinationReference.hashCode()) * 31;
        result = (result + Integer.hashCode(this.myBid)) * 31;
        result = (result + this.destinationRef.hashCode()) * 31;
        result = (result + this.originPinRef.hashCode()) * 31;
        result = (result + this.destinationPinRef.hashCode()) * 31;
        result = (result + this.payment.hashCode()) * 31;
        // One local is reused for all four coordinates, and each null counts as 0.
        Double coordinate = this.originLat;
        result = (result + (coordinate == null ? 0 : coordinate.hashCode())) * 31;
        coordinate = this.originLng;
        result = (result + (coordinate == null ? 0 : coordinate.hashCode())) * 31;
        coordinate = this.destinationLat;
        result = (result + (coordinate == null ? 0 : coordinate.hashCode())) * 31;
        coordinate = this.destinationLng;
        result = (result + (coordinate == null ? 0 : coordinate.hashCode())) * 31;
        result = (result + this.stopText.hashCode()) * 31;
        result = (result + this.stops.hashCode()) * 31;
        result = (result + Boolean.hashCode(this.withStop)) * 31;
        result = (result + Boolean.hashCode(this.comfort)) * 31;
        result = (result + Boolean.hashCode(this.isCargo)) * 31;
        result = (result + Boolean.hashCode(this.isDelivery)) * 31;
        result = (result + Integer.hashCode(this.payAtBusiness)) * 31;
        result = (result + this.cargoDescription.hashCode()) * 31;
        result = (result + Boolean.hashCode(this.largeCargo)) * 31;
        result = (result + Boolean.hashCode(this.allIncluded)) * 31;
        result = (result + this.agreedNote.hashCode()) * 31;
        result = (result + this.currencyCharged.hashCode()) * 31;
        result = (result + Boolean.hashCode(this.chained)) * 31;
        result = (result + Boolean.hashCode(this.competing)) * 31;
        result = (result + Double.hashCode(this.pickupKm)) * 31;
        result = (result + Integer.hashCode(this.pickupCup)) * 31;
        result = (result + Integer.hashCode(this.discount)) * 31;
        result = (result + Integer.hashCode(this.balanceUsed)) * 31;
        result = (result + Integer.hashCode(this.transfersApprox)) * 31;
        result = (result + Integer.hashCode(this.transferPctApprox)) * 31;
        // Folds in the last three fields in one nested expression.
        result = (((result + Integer.hashCode(this.transferSurchargeApprox)) * 31 + Long.hashCode(this.roundQuietMs)) * 31 + Long.hashCode(this.roundMonoDeadline)) * 31;
        // arrival is added after the final multiply, so it is the only field whose hash is not
        // scaled by 31.
        return Long.hashCode(this.arrival) + result;
    }

    @Override
    public String toString() {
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
        // arrival is printed last under llegada, matching its place in equals and hashCode.
        builder.append(this.arrival);
        builder.append(')');
        return builder.toString();
    }
}
