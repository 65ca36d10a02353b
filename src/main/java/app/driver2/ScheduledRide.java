/*
 * Immutable record of one scheduled ride: timing, passenger details and rating figures, route
 * text, coordinates and stops, payment and auction values, plus reminder and mute state. copy
 * derives a new record that changes only the reminder time and the mute flag. originLabel turns
 * the origin text, coordinates and pin into a display line through parseOrigin and
 * DriverUtils.buildAddress. equals, hashCode and toString cover every field. The constructor
 * rejects null stops, stopPoints and currency, and those three fields are later used without null
 * checks.
 */
package app.driver2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduledRide implements TripData {
    public final String id;
    public final long scheduledAt;
    public final String passenger;
    public final double distanceKm;
    public final int price;
    public final String originText;
    public final int passengers;
    public final boolean isCargo;
    public final String cargoDesc;
    public final String phone;
    public final boolean isDelivery;
    public final String originZone;
    public final boolean originManual;
    public final String destZone;
    public final String destText;
    public final String payment;
    public final boolean comfort;
    public final boolean whole;
    public final boolean bigCargo;
    public final int pickupQuota;
    public final String stops;
    /**
     * Coordinates are declared, and taken by the constructor, in the order originLat, destLat,
     * destLng, stopPoints, originLng. originLat and originLng are therefore not adjacent, and
     * callers passing arguments by position must follow this exact order.
     */
    public final double originLat;
    public final double destLat;
    public final double destLng;
    /**
     * Required list of stop points. copy passes the same list object on, so a copy and its origin
     * share it.
     */
    public final List stopPoints;
    public final double originLng;
    public final int paxTrips;
    public final double paxRating;
    public final int paxNoShows;
    public final boolean remembered;
    /**
     * rememberAt is the only time field copy can change; the remembered flag itself is carried
     * over unchanged.
     */
    public final long rememberAt;
    /**
     * The auction values auction, until, anchor, minimum, maximum and myBid are stored as given.
     * Nothing here checks that minimum is at most maximum or that myBid falls between them.
     */
    public final boolean auction;
    public final long until;
    public final int anchor;
    public final int minimum;
    public final int maximum;
    public final int myBid;
    public final boolean allIncluded;
    public final String agreedNote;
    public final String currency;
    /**
     * copy either keeps muted or sets it to true, so copy never turns muting off.
     */
    public final boolean muted;
    /**
     * originPin goes to DriverUtils.buildAddress with the origin coordinates. destPin is only
     * compared, hashed and printed here.
     */
    public final String originPin;
    public final String destPin;

    public ScheduledRide(String id, long scheduledAt, String passenger, double distanceKm, int price, String originText, int passengers, boolean isCargo, String cargoDesc, String phone, boolean isDelivery, String originZone, boolean originManual, String destZone, String destText, String payment, boolean comfort, boolean whole, boolean bigCargo, int pickupQuota, String stops, double originLat, double destLat, double destLng, List stopPoints, double originLng, int paxTrips, double paxRating, int paxNoShows, boolean remembered, long rememberAt, boolean auction, long until, int anchor, int minimum, int maximum, int myBid, boolean allIncluded, String agreedNote, String currency, boolean muted, String originPin, String destPin) {
        // These three checks run first, so a null in a required field fails at construction rather
        // than later in hashCode. The check messages use the names paradas, paradasPts and
        // cobraMoneda.
        Intrinsics.checkNotNullParameter(stops, "paradas");
        Intrinsics.checkNotNullParameter(stopPoints, "paradasPts");
        Intrinsics.checkNotNullParameter(currency, "cobraMoneda");
        this.id = id;
        this.scheduledAt = scheduledAt;
        this.passenger = passenger;
        this.distanceKm = distanceKm;
        this.price = price;
        this.originText = originText;
        this.passengers = passengers;
        this.isCargo = isCargo;
        this.cargoDesc = cargoDesc;
        this.phone = phone;
        this.isDelivery = isDelivery;
        this.originZone = originZone;
        this.originManual = originManual;
        this.destZone = destZone;
        this.destText = destText;
        this.payment = payment;
        this.comfort = comfort;
        this.whole = whole;
        this.bigCargo = bigCargo;
        this.pickupQuota = pickupQuota;
        this.stops = stops;
        this.originLat = originLat;
        this.destLat = destLat;
        this.destLng = destLng;
        this.stopPoints = stopPoints;
        this.originLng = originLng;
        this.paxTrips = paxTrips;
        this.paxRating = paxRating;
        this.paxNoShows = paxNoShows;
        this.remembered = remembered;
        this.rememberAt = rememberAt;
        this.auction = auction;
        this.until = until;
        this.anchor = anchor;
        this.minimum = minimum;
        this.maximum = maximum;
        this.myBid = myBid;
        this.allIncluded = allIncluded;
        this.agreedNote = agreedNote;
        this.currency = currency;
        this.muted = muted;
        this.originPin = originPin;
        this.destPin = destPin;
    }

    // Bit 30 of mask keeps the old reminder time; without bit 8 of flags the copy is muted.
    public static ScheduledRide copy(ScheduledRide origin, long timestamp, int mask, int flags) {
        // Every field except rememberAt and muted is carried over as is. Object fields such as
        // stopPoints and the strings are shared, not duplicated.
        String id = origin.id;
        long scheduledAt = origin.scheduledAt;
        String passenger = origin.passenger;
        double distanceKm = origin.distanceKm;
        int price = origin.price;
        String originText = origin.originText;
        int passengers = origin.passengers;
        boolean isCargo = origin.isCargo;
        String cargoDesc = origin.cargoDesc;
        String phone = origin.phone;
        boolean isDelivery = origin.isDelivery;
        String originZone = origin.originZone;
        boolean originManual = origin.originManual;
        String destZone = origin.destZone;
        String destText = origin.destText;
        String payment = origin.payment;
        boolean comfort = origin.comfort;
        boolean whole = origin.whole;
        boolean bigCargo = origin.bigCargo;
        int pickupQuota = origin.pickupQuota;
        String stops = origin.stops;
        double originLat = origin.originLat;
        double destLat = origin.destLat;
        double destLng = origin.destLng;
        List stopPoints = origin.stopPoints;
        double originLng = origin.originLng;
        int paxTrips = origin.paxTrips;
        double paxRating = origin.paxRating;
        int paxNoShows = origin.paxNoShows;
        boolean remembered = origin.remembered;
        // 1073741824 is 1 << 30. Example: mask 0 with timestamp 5000 gives rememberAt 5000, while
        // a mask with 1 << 30 set keeps origin.rememberAt and ignores timestamp.
        long rememberAt = (mask & 1073741824) != 0 ? origin.rememberAt : timestamp;
        boolean auction = origin.auction;
        long until = origin.until;
        int anchor = origin.anchor;
        int minimum = origin.minimum;
        int maximum = origin.maximum;
        int myBid = origin.myBid;
        boolean allIncluded = origin.allIncluded;
        String agreedNote = origin.agreedNote;
        String currency = origin.currency;
        // 256 is 1 << 8. Example: flags 0 gives muted true even if the origin was not muted, while
        // flags 256 copies origin.muted. Both pins are read straight from origin.
        return new ScheduledRide(id, scheduledAt, passenger, distanceKm, price, originText, passengers, isCargo, cargoDesc, phone, isDelivery, originZone, originManual, destZone, destText, payment, comfort, whole, bigCargo, pickupQuota, stops, originLat, destLat, destLng, stopPoints, originLng, paxTrips, paxRating, paxNoShows, remembered, rememberAt, auction, until, anchor, minimum, maximum, myBid, allIncluded, agreedNote, currency, (flags & 256) != 0 ? origin.muted : true, origin.originPin, origin.destPin);
    }


    /**
     * Returns the same value as getViajeId.
     */
    public final String getId() {
        return this.id;
    }

    /**
     * Prefers the parsed reference and falls back to the principal line. Example: if buildAddress
     * yields principal A and reference null, the label is A; with reference B, the label is B even
     * though A is present.
     */
    public final String originLabel() {
        ParsedAddress addr = parseOrigin();
        String ref = addr.reference;
        return ref == null ? addr.principal : ref;
    }

    /**
     * Boxes the origin coordinates as Double objects for buildAddress. The result depends only on
     * originText, originLat, originLng and originPin, so destination data never affects the origin
     * label.
     */
    public final ParsedAddress parseOrigin() {
        Double lat = Double.valueOf(this.originLat);
        Double lng = Double.valueOf(this.originLng);
        String pin = this.originPin;
        // A coordinate of 0.0 is boxed like any other value; whether it counts as missing is left
        // to buildAddress.
        return DriverUtils.buildAddress(this.originText, lat, lng, pin);
    }

    @Override
    public final boolean equals(Object other) {
        // Fields are checked one at a time in declaration order, and the method returns false at
        // the first difference.
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduledRide)) {
            return false;
        }
        ScheduledRide that = (ScheduledRide) other;
        // Intrinsics.areEqual treats two nulls as equal and a null against a non-null as unequal,
        // so nullable strings such as id, passenger and phone need no separate null check.
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        if (this.scheduledAt != that.scheduledAt) {
            return false;
        }
        if (!Intrinsics.areEqual(this.passenger, that.passenger)) {
            return false;
        }
        // Doubles are compared with Double.compare rather than ==, so two NaN values count as
        // equal and 0.0 differs from -0.0. This matches Double.hashCode, so equal records always
        // get equal hashes.
        if (Double.compare(this.distanceKm, that.distanceKm) != 0) {
            return false;
        }
        if (this.price != that.price) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originText, that.originText)) {
            return false;
        }
        if (this.passengers != that.passengers) {
            return false;
        }
        if (this.isCargo != that.isCargo) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cargoDesc, that.cargoDesc)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phone, that.phone)) {
            return false;
        }
        if (this.isDelivery != that.isDelivery) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originZone, that.originZone)) {
            return false;
        }
        if (this.originManual != that.originManual) {
            return false;
        }
        if (!Intrinsics.areEqual(this.destZone, that.destZone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.destText, that.destText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.payment, that.payment)) {
            return false;
        }
        if (this.comfort != that.comfort) {
            return false;
        }
        if (this.whole != that.whole) {
            return false;
        }
        if (this.bigCargo != that.bigCargo) {
            return false;
        }
        if (this.pickupQuota != that.pickupQuota) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stops, that.stops)) {
            return false;
        }
        if (Double.compare(this.originLat, that.originLat) != 0) {
            return false;
        }
        if (Double.compare(this.destLat, that.destLat) != 0) {
            return false;
        }
        if (Double.compare(this.destLng, that.destLng) != 0) {
            return false;
        }
        // List equality compares elements in order, so two rides with the same stops in a
        // different order are unequal.
        if (!Intrinsics.areEqual(this.stopPoints, that.stopPoints)) {
            return false;
        }
        if (Double.compare(this.originLng, that.originLng) != 0) {
            return false;
        }
        if (this.paxTrips != that.paxTrips) {
            return false;
        }
        if (Double.compare(this.paxRating, that.paxRating) != 0) {
            return false;
        }
        if (this.paxNoShows != that.paxNoShows) {
            return false;
        }
        // remembered and rememberAt are compared separately. Two records with the same flag but
        // reminder times 0 and 5000 are unequal.
        if (this.remembered != that.remembered) {
            return false;
        }
        if (this.rememberAt != that.rememberAt) {
            return false;
        }
        if (this.auction != that.auction) {
            return false;
        }
        if (this.until != that.until) {
            return false;
        }
        if (this.anchor != that.anchor) {
            return false;
        }
        if (this.minimum != that.minimum) {
            return false;
        }
        if (this.maximum != that.maximum) {
            return false;
        }
        if (this.myBid != that.myBid) {
            return false;
        }
        if (this.allIncluded != that.allIncluded) {
            return false;
        }
        if (!Intrinsics.areEqual(this.agreedNote, that.agreedNote)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currency, that.currency)) {
            return false;
        }
        // muted takes part in equality, so a copy that changes rememberAt or muted no longer
        // equals its origin.
        if (this.muted != that.muted) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originPin, that.originPin)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.destPin, that.destPin)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order equals checks them, with 31 at each step.
        int h1 = (this.id == null ? 0 : this.id.hashCode()) * 31;
        int h2 = (h1 + Long.hashCode(this.scheduledAt)) * 31;
        int h3 = (h2 + (this.passenger == null ? 0 : this.passenger.hashCode())) * 31;
        int h4 = (h3 + Double.hashCode(this.distanceKm)) * 31;
        int h5 = (h4 + Integer.hashCode(this.price)) * 31;
        int h6 = (h5 + (this.originText == null ? 0 : this.originText.hashCode())) * 31;
        int h7 = (h6 + Integer.hashCode(this.passengers)) * 31;
        int h8 = (h7 + Boolean.hashCode(this.isCargo)) * 31;
        int h9 = (h8 + (this.cargoDesc == null ? 0 : this.cargoDesc.hashCode())) * 31;
        int h10 = (h9 + (this.phone == null ? 0 : this.phone.hashCode())) * 31;
        int h11 = (h10 + Boolean.hashCode(this.isDelivery)) * 31;
        int h12 = (h11 + (this.originZone == null ? 0 : this.originZone.hashCode())) * 31;
        int h13 = (h12 + Boolean.hashCode(this.originManual)) * 31;
        int h14 = (h13 + (this.destZone == null ? 0 : this.destZone.hashCode())) * 31;
        int h15 = (h14 + (this.destText == null ? 0 : this.destText.hashCode())) * 31;
        int h16 = (h15 + (this.payment == null ? 0 : this.payment.hashCode())) * 31;
        int h17 = (h16 + Boolean.hashCode(this.comfort)) * 31;
        int h18 = (h17 + Boolean.hashCode(this.whole)) * 31;
        int h19 = (h18 + Boolean.hashCode(this.bigCargo)) * 31;
        int h20 = (h19 + Integer.hashCode(this.pickupQuota)) * 31;
        // stops, stopPoints and currency are hashed without a null check because the constructor
        // rejects null for them. Every other object field hashes null as 0.
        int h21 = (h20 + this.stops.hashCode()) * 31;
        int h22 = (h21 + Double.hashCode(this.originLat)) * 31;
        int h23 = (h22 + Double.hashCode(this.destLat)) * 31;
        int h24 = (h23 + Double.hashCode(this.destLng)) * 31;
        int h25 = (h24 + this.stopPoints.hashCode()) * 31;
        int h26 = (h25 + Double.hashCode(this.originLng)) * 31;
        int h27 = (h26 + Integer.hashCode(this.paxTrips)) * 31;
        int h28 = (h27 + Double.hashCode(this.paxRating)) * 31;
        int h29 = (h28 + Integer.hashCode(this.paxNoShows)) * 31;
        // The intermediate names change (h, d, i), but each line is the same step: add the field's
        // hash, then multiply by 31.
        int d = (h29 + Boolean.hashCode(this.remembered)) * 31;
        int h30 = (d + Long.hashCode(this.rememberAt)) * 31;
        int d1 = (h30 + Boolean.hashCode(this.auction)) * 31;
        int h31 = (d1 + Long.hashCode(this.until)) * 31;
        int i = (h31 + Integer.hashCode(this.anchor)) * 31;
        int i2 = (i + Integer.hashCode(this.minimum)) * 31;
        int i3 = (i2 + Integer.hashCode(this.maximum)) * 31;
        int i4 = (i3 + Integer.hashCode(this.myBid)) * 31;
        int h32 = (i4 + Boolean.hashCode(this.allIncluded)) * 31;
        int h33 = (h32 + (this.agreedNote == null ? 0 : this.agreedNote.hashCode())) * 31;
        int h34 = (h33 + this.currency.hashCode()) * 31;
        int d2 = (h34 + Boolean.hashCode(this.muted)) * 31;
        int h35 = (d2 + (this.originPin == null ? 0 : this.originPin.hashCode())) * 31;
        // The last field is added without a final multiplication, which ends the 31 fold.
        return (this.destPin == null ? 0 : this.destPin.hashCode()) + h35;
    }

    @Override
    public final String toString() {
        // Prints every field in declaration order under a Spanish label that differs from the
        // field name, e.g. price as precio=, scheduledAt as cuando= and muted as silenciado=.
        StringBuilder sb = new StringBuilder("Programado(id=");
        sb.append(this.id);
        sb.append(", cuando=");
        sb.append(this.scheduledAt);
        sb.append(", pasajero=");
        sb.append(this.passenger);
        sb.append(", km=");
        sb.append(this.distanceKm);
        sb.append(", precio=");
        sb.append(this.price);
        sb.append(", origenTxt=");
        sb.append(this.originText);
        sb.append(", pasajeros=");
        sb.append(this.passengers);
        sb.append(", esCarga=");
        sb.append(this.isCargo);
        sb.append(", cargaDesc=");
        sb.append(this.cargoDesc);
        sb.append(", telefono=");
        sb.append(this.phone);
        sb.append(", esEnvio=");
        sb.append(this.isDelivery);
        sb.append(", zonaOrigen=");
        sb.append(this.originZone);
        sb.append(", origenManual=");
        sb.append(this.originManual);
        sb.append(", zonaDestino=");
        sb.append(this.destZone);
        sb.append(", destinoTxt=");
        sb.append(this.destText);
        sb.append(", pago=");
        sb.append(this.payment);
        sb.append(", confort=");
        sb.append(this.comfort);
        sb.append(", entero=");
        sb.append(this.whole);
        sb.append(", cargaGrande=");
        sb.append(this.bigCargo);
        sb.append(", recogidaCup=");
        sb.append(this.pickupQuota);
        sb.append(", paradas=");
        sb.append(this.stops);
        sb.append(", origenLat=");
        sb.append(this.originLat);
        sb.append(", destinoLat=");
        sb.append(this.destLat);
        sb.append(", destinoLng=");
        sb.append(this.destLng);
        sb.append(", paradasPts=");
        sb.append(this.stopPoints);
        sb.append(", origenLng=");
        sb.append(this.originLng);
        sb.append(", paxViajes=");
        sb.append(this.paxTrips);
        sb.append(", paxCalif=");
        sb.append(this.paxRating);
        sb.append(", paxFaltas=");
        sb.append(this.paxNoShows);
        sb.append(", recordado=");
        sb.append(this.remembered);
        sb.append(", recordarTs=");
        sb.append(this.rememberAt);
        sb.append(", subasta=");
        sb.append(this.auction);
        sb.append(", hasta=");
        sb.append(this.until);
        sb.append(", ancla=");
        sb.append(this.anchor);
        sb.append(", minimo=");
        sb.append(this.minimum);
        sb.append(", maximo=");
        sb.append(this.maximum);
        sb.append(", miPuja=");
        sb.append(this.myBid);
        sb.append(", todoIncluido=");
        sb.append(this.allIncluded);
        sb.append(", notaPactada=");
        sb.append(this.agreedNote);
        sb.append(", cobraMoneda=");
        sb.append(this.currency);
        sb.append(", silenciado=");
        sb.append(this.muted);
        sb.append(", refPinOrigen=");
        sb.append(this.originPin);
        sb.append(", refPinDestino=");
        sb.append(this.destPin);
        sb.append(")");
        return sb.toString();
    }

    // The ride id under the name DemandaWorker reads it by.
    public final String getViajeId() {
        return this.id;
    }
}
