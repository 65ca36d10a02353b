/*
 * Holds one trip as the driver app sees it: passenger and contact, price and transfer figures,
 * origin, destination and stop coordinates, cargo and shipment delivery details, and a few
 * nullable timestamps. Every field is final, so a change means building a new instance. That is
 * done either through a constructor or through copy$default, which starts from an existing trip
 * and replaces a small set of fields whose mask bit is clear. The main constructor also copies
 * several arguments into alias fields under other names, so each alias always equals its source
 * field. equals, hashCode and toString work only on the source fields, never on the aliases.
 */
package app.driver2;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ActiveTrip {
    public final String tripId, passengerName, phone;
    /**
     * Compared in equals with Double.compare, so two NaN values count as equal while 0.0 and -0.0
     * do not.
     */
    public final double km;
    public final int price;
    public final boolean picked;
    public final int passengerCount;
    public final String reference;
    public final String originZone;
    public final boolean manualOrigin;
    public final String destinationZone;
    public final String destinationText;
    public final String originPinRef, destinationPinRef;
    /**
     * Boxed and may be null; equals and hashCode handle a null here, and copy$default always
     * carries the current value over unchanged.
     */
    public final Long scheduledFor;
    public final String payment;
    public final int transferApprox;
    public final int transferPctApprox;
    public final int transferSurchargeApprox;
    /**
     * All four coordinates may be null; copy$default never replaces them, so a copy keeps the
     * origin and destination of its source trip.
     */
    public final Double originLat, originLng, destinationLat, destinationLng;
    /**
     * May be null; copy$default replaces it unless mask bit 0x800000 is set, so a copy can clear
     * the arrival time by passing null with that bit clear.
     */
    public final Long arrivedTs;
    public final int discount, balanceUsed;
    /**
     * Each stop coordinate has its own keep bit in copy$default (0x4000000 and 0x8000000), so one
     * can be replaced while the other is kept.
     */
    public final Double stopLat, stopLng;
    public final String stopText;
    /**
     * Declared with LocationPoint elements but filled from a raw List parameter, so element types
     * are not checked when a trip is built; the same instance is also held in paradas.
     */
    public final List<LocationPoint> stops;
    public final boolean isCargo;
    public final String cargoDesc;
    public final boolean allIncluded;
    public final String agreedNote;
    /**
     * The only field the constructor rejects when null; copy$default checks it again under the
     * name cobraMoneda before building.
     */
    public final String currency;
    public final boolean isShipment;
    public final String deliveryAddress, deliveryReference, deliveryInstructions;
    public final Double deliveryLat, deliveryLng;
    public final int deliveryBusiness, payBusiness;
    public final boolean returnToRequester, askCode;
    /**
     * copyTs and dataTs are the only fields the masked constructor can force to null, and
     * copy$default takes their keep bits from its second mask.
     */
    public final Long copyTs;
    public final Long dataTs;
    /** picked and arrivedTs under the names callers read. */
    public final boolean recogido;
    public final Long llegueTs;
    /** tripId, picked, originLat and originLng under the names MapBridge reads. */
    public final boolean onBoard;
    public final String id;
    /** tripId, phone and allIncluded under the names DriverActionClickListener reads. */
    public final String viajeId, telefono;
    public final boolean todoIncluido;
    public final Double pickupLat, pickupLng;
    /** isShipment, stops, destinationText, reference and destinationLat/Lng under the names DriverActionClickListener reads. */
    public final boolean esEnvio;
    public final List<LocationPoint> paradas;
    public final String destino, referencia;
    public final Double destinoLat, destinoLng;
    /** passengerName under the name TripStateUpdate2 reads. */
    public final String clientName;
    /** returnToRequester under the name DialogClickListener3 reads. */
    public final boolean toCredit;

    /**
     * Assigns every argument to its field unchanged, then sets the alias fields from the same
     * arguments, so for instance onBoard and recogido both equal picked, and viajeId and id both
     * equal tripId. No argument but currency is null-checked here, so other null strings get
     * through and only fail later where hashCode dereferences them.
     */
    public ActiveTrip(String tripId, String passengerName, String phone, double km, int price, boolean picked,
            int passengerCount, String reference, String originZone, boolean manualOrigin,
            String destinationZone, String destinationText, String originPinRef, String destinationPinRef,
            Long scheduledFor, String payment, int transferApprox, int transferPctApprox, int transferSurchargeApprox,
            Double originLat, Double originLng, Double destinationLat, Double destinationLng, Long arrivedTs,
            int discount, int balanceUsed, Double stopLat, Double stopLng, String stopText, List stops,
            boolean isCargo, String cargoDesc, boolean allIncluded, String agreedNote, String currency, boolean isShipment,
            String deliveryAddress, String deliveryReference, String deliveryInstructions, Double deliveryLat, Double deliveryLng,
            int deliveryBusiness, int payBusiness,
            boolean returnToRequester, boolean askCode, Long copyTs, Long dataTs) {
        // Throws at once when currency is null, reporting the parameter as cobraMoneda; this runs
        // before any field is set.
        Intrinsics.checkNotNullParameter(currency, "cobraMoneda");
        this.tripId = tripId;
        this.passengerName = passengerName;
        this.phone = phone;
        this.km = km;
        this.price = price;
        this.picked = picked;
        this.passengerCount = passengerCount;
        this.reference = reference;
        this.originZone = originZone;
        this.manualOrigin = manualOrigin;
        this.destinationZone = destinationZone;
        this.destinationText = destinationText;
        this.originPinRef = originPinRef;
        this.destinationPinRef = destinationPinRef;
        this.scheduledFor = scheduledFor;
        this.payment = payment;
        this.transferApprox = transferApprox;
        this.transferPctApprox = transferPctApprox;
        this.transferSurchargeApprox = transferSurchargeApprox;
        this.originLat = originLat;
        this.originLng = originLng;
        this.destinationLat = destinationLat;
        this.destinationLng = destinationLng;
        this.arrivedTs = arrivedTs;
        this.discount = discount;
        this.balanceUsed = balanceUsed;
        this.stopLat = stopLat;
        this.stopLng = stopLng;
        this.stopText = stopText;
        this.stops = stops;
        this.isCargo = isCargo;
        this.cargoDesc = cargoDesc;
        this.allIncluded = allIncluded;
        this.agreedNote = agreedNote;
        this.currency = currency;
        this.isShipment = isShipment;
        this.deliveryAddress = deliveryAddress;
        this.deliveryReference = deliveryReference;
        this.deliveryInstructions = deliveryInstructions;
        this.deliveryLat = deliveryLat;
        this.deliveryLng = deliveryLng;
        this.deliveryBusiness = deliveryBusiness;
        this.payBusiness = payBusiness;
        this.returnToRequester = returnToRequester;
        this.askCode = askCode;
        this.copyTs = copyTs;
        this.dataTs = dataTs;
        // The aliases are read from the parameters, not from other fields, and being final they
        // cannot drift from their sources afterwards.
        this.recogido = picked;
        this.llegueTs = arrivedTs;
        this.onBoard = picked;
        this.id = tripId;
        this.viajeId = tripId;
        this.telefono = phone;
        this.todoIncluido = allIncluded;
        this.pickupLat = originLat;
        this.pickupLng = originLng;
        this.esEnvio = isShipment;
        this.paradas = stops;
        this.destino = destinationText;
        this.referencia = reference;
        this.destinoLat = destinationLat;
        this.destinoLng = destinationLng;
        this.clientName = passengerName;
        this.toCredit = returnToRequester;
    }

    /**
     * Same as the main constructor, except that defaultMask can force the last two timestamps to
     * null: bit 8192 drops copyTs, bit 16384 drops dataTs, and every other bit is ignored. For
     * example, defaultMask 8192 gives a null copyTs but keeps the passed dataTs, and 24576 (8192 +
     * 16384) nulls both.
     */
    public ActiveTrip(String tripId, String passengerName, String phone, double km, int price, boolean picked,
            int passengerCount, String reference, String originZone, boolean manualOrigin,
            String destinationZone, String destinationText, String originPinRef, String destinationPinRef,
            Long scheduledFor, String payment, int transferApprox, int transferPctApprox, int transferSurchargeApprox,
            Double originLat, Double originLng, Double destinationLat, Double destinationLng, Long arrivedTs,
            int discount, int balanceUsed, Double stopLat, Double stopLng, String stopText, List stops,
            boolean isCargo, String cargoDesc, boolean allIncluded, String agreedNote, String currency, boolean isShipment,
            String deliveryAddress, String deliveryReference, String deliveryInstructions, Double deliveryLat, Double deliveryLng,
            int deliveryBusiness, int payBusiness,
            boolean returnToRequester, boolean askCode, Long copyTs, Long dataTs,
            int defaultMask) {
        this(tripId, passengerName, phone, km, price, picked, passengerCount, reference, originZone,
                manualOrigin, destinationZone, destinationText, originPinRef, destinationPinRef, scheduledFor,
                payment, transferApprox, transferPctApprox, transferSurchargeApprox, originLat, originLng, destinationLat, destinationLng,
                arrivedTs, discount, balanceUsed, stopLat, stopLng, stopText, stops,
                isCargo, cargoDesc, allIncluded, agreedNote, currency, isShipment,
                deliveryAddress, deliveryReference, deliveryInstructions, deliveryLat, deliveryLng,
                deliveryBusiness, payBusiness,
                returnToRequester, askCode,
                (defaultMask & 8192) != 0 ? null : copyTs,
                (defaultMask & 16384) != 0 ? null : dataTs);
    }

    /**
     * Only part of the fields have getters; the rest, including the aliases, are read directly as
     * public final fields. Each getter returns the field as stored, with no copying or defaults.
     */
    public final Double getDestinationLat() {
        return this.destinationLat;
    }

    public final String getDestinationText() {
        return this.destinationText;
    }

    public final String getTripId() {
        return this.tripId;
    }

    public final String getPassengerName() {
        return this.passengerName;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final int getPrice() {
        return this.price;
    }

    public final boolean isPicked() {
        return this.picked;
    }

    public final int getPassengerCount() {
        return this.passengerCount;
    }

    public final boolean isManualOrigin() {
        return this.manualOrigin;
    }

    public final Long getScheduledFor() {
        return this.scheduledFor;
    }

    public final int getTransferPctApprox() {
        return this.transferPctApprox;
    }

    public final int getBalanceUsed() {
        return this.balanceUsed;
    }

    public final Double getStopLat() {
        return this.stopLat;
    }

    /**
     * Returns the raw list instance held by the trip, the same object as paradas, so if that list
     * is modified every reader of stops and paradas sees it.
     */
    public final List getStops() {
        return this.stops;
    }

    public final boolean isCargo() {
        return this.isCargo;
    }

    public final Long getCopyTs() {
        return this.copyTs;
    }

    public final int getDiscount() {
        return this.discount;
    }

    public final int getDeliveryBusiness() {
        return this.deliveryBusiness;
    }

    public final int getPayBusiness() {
        return this.payBusiness;
    }

    /** Whether the change goes back to whoever asked for the trip (returnToRequester, "vueltoAQuienPidio"). */
    public final boolean getChangeForPassenger() {
        return this.returnToRequester;
    }

    public final String getAgreedNote() {
        return this.agreedNote;
    }

    public final boolean isShipment() {
        return this.isShipment;
    }

    public final String getDeliveryReference() {
        return this.deliveryReference;
    }

    public final String getDeliveryInstructions() {
        return this.deliveryInstructions;
    }

    public final Double getDeliveryLat() {
        return this.deliveryLat;
    }

    public final Double getDeliveryLng() {
        return this.deliveryLng;
    }

    // Bits set in the masks mean "keep the current value" for the matching field.
    public static ActiveTrip copy$default(ActiveTrip activeTrip, double km, int price, boolean picked, int people,
            Long arrivedTs, Double stopLat, Double stopLng,
            String stopText, List stops, Long copyTs, Long dataTs, int defaultMask, int defaultMaskHigh) {
        // tripId, passengerName and phone, like every field without a mask test below, always come
        // from activeTrip; only km, price, picked, passenger count, arrivedTs, the stop fields,
        // stops, copyTs and dataTs can take the passed values.
        String id = activeTrip.tripId;
        String nombre = activeTrip.passengerName;
        String telefono = activeTrip.phone;
        // A set bit keeps the source value and a clear bit takes the argument. Example:
        // defaultMask 0x18 keeps km and price from activeTrip, while picked, people, arrivedTs and
        // the stop fields come from the arguments because their bits are clear.
        double km2 = (defaultMask & 8) != 0 ? activeTrip.km : km;
        int precio = (defaultMask & 0x10) != 0 ? activeTrip.price : price;
        boolean recogido = (defaultMask & 0x20) != 0 ? activeTrip.picked : picked;
        int pasajeros = (defaultMask & 0x40) != 0 ? activeTrip.passengerCount : people;
        String ref = activeTrip.reference;
        String zonaOrigen = activeTrip.originZone;
        boolean manual = activeTrip.manualOrigin;
        String zonaDestino = activeTrip.destinationZone;
        String destinoTxt = activeTrip.destinationText;
        String refPinOrigen = activeTrip.originPinRef;
        String refPinDestino = activeTrip.destinationPinRef;
        Long programadoPara = activeTrip.scheduledFor;
        String pago = activeTrip.payment;
        int transfiereAprox = activeTrip.transferApprox;
        int transferPct = activeTrip.transferPctApprox;
        int transferSurchargeAprox = activeTrip.transferSurchargeApprox;
        Double origenLat = activeTrip.originLat;
        Double origenLng = activeTrip.originLng;
        Double destinoLat = activeTrip.destinationLat;
        Double destinoLng = activeTrip.destinationLng;
        // Bit 0x800000 guards arrivedTs; with it clear, the arrivedTs argument is used even when
        // null, which leaves the copy with no arrival time.
        Long llegueTs = (0x800000 & defaultMask) != 0 ? activeTrip.arrivedTs : arrivedTs;
        int descuento = activeTrip.discount;
        int saldoUsado = activeTrip.balanceUsed;
        // Each stop field has its own bit (0x4000000 to 0x20000000), so a caller can replace stops
        // while keeping stopLat, stopLng and stopText, or the reverse.
        Double paradaLat = (0x4000000 & defaultMask) != 0 ? activeTrip.stopLat : stopLat;
        Double paradaLng = (0x8000000 & defaultMask) != 0 ? activeTrip.stopLng : stopLng;
        String paradaTxt = (0x10000000 & defaultMask) != 0 ? activeTrip.stopText : stopText;
        List paradas = (0x20000000 & defaultMask) != 0 ? activeTrip.stops : stops;
        boolean esCarga = activeTrip.isCargo;
        String cargaDesc = activeTrip.cargoDesc;
        boolean todoIncluido = activeTrip.allIncluded;
        String notaPactada = activeTrip.agreedNote;
        String moneda = activeTrip.currency;
        boolean esEnvio = activeTrip.isShipment;
        String entregaDirección = activeTrip.deliveryAddress;
        String entregaReferencia = activeTrip.deliveryReference;
        String entregaInstrucciones = activeTrip.deliveryInstructions;
        Double entregaLat = activeTrip.deliveryLat;
        Double entregaLng = activeTrip.deliveryLng;
        int entregaNegocio = activeTrip.deliveryBusiness;
        int pagaNegocio = activeTrip.payBusiness;
        boolean vueltoAQuienPidio = activeTrip.returnToRequester;
        boolean pideCodigo = activeTrip.askCode;
        // The timestamps use the second mask, with the same bit values 8192 and 16384 that the
        // masked constructor uses for them; defaultMask plays no part here.
        Long entregaTs = (defaultMaskHigh & 8192) != 0 ? activeTrip.copyTs : copyTs;
        Long datoTs = (defaultMaskHigh & 16384) != 0 ? activeTrip.dataTs : dataTs;
        activeTrip.getClass();
        // The null checks run after every value has been chosen, so they also catch a null
        // stopText or stops passed with its keep bit clear. They cover the same string and list
        // fields that hashCode dereferences, and a failure throws naming the parameter, such as
        // paradas.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(nombre, "pasajeroNombre");
        Intrinsics.checkNotNullParameter(telefono, "telefono");
        Intrinsics.checkNotNullParameter(ref, "referencia");
        Intrinsics.checkNotNullParameter(zonaOrigen, "zonaOrigen");
        Intrinsics.checkNotNullParameter(zonaDestino, "zonaDestino");
        Intrinsics.checkNotNullParameter(destinoTxt, "destinoTxt");
        Intrinsics.checkNotNullParameter(refPinOrigen, "refPinOrigen");
        Intrinsics.checkNotNullParameter(refPinDestino, "refPinDestino");
        Intrinsics.checkNotNullParameter(pago, "pago");
        Intrinsics.checkNotNullParameter(paradaTxt, "paradaTxt");
        Intrinsics.checkNotNullParameter(paradas, "paradas");
        Intrinsics.checkNotNullParameter(cargaDesc, "cargaDesc");
        Intrinsics.checkNotNullParameter(notaPactada, "notaPactada");
        Intrinsics.checkNotNullParameter(moneda, "cobraMoneda");
        Intrinsics.checkNotNullParameter(entregaDirección, "entregaDireccion");
        Intrinsics.checkNotNullParameter(entregaReferencia, "entregaReferencia");
        Intrinsics.checkNotNullParameter(entregaInstrucciones, "entregaInstrucciones");
        // Builds through the main constructor, so the alias fields are recomputed from the new
        // values; copying with picked true gives onBoard and recogido true as well.
        return new ActiveTrip(id, nombre, telefono, km2, precio, recogido, pasajeros, ref, zonaOrigen, manual,
                zonaDestino, destinoTxt, refPinOrigen, refPinDestino, programadoPara, pago, transfiereAprox,
                transferPct, transferSurchargeAprox, origenLat, origenLng, destinoLat, destinoLng, llegueTs, descuento,
                saldoUsado, paradaLat, paradaLng, paradaTxt, paradas, esCarga, cargaDesc, todoIncluido, notaPactada, moneda,
                esEnvio, entregaDirección, entregaReferencia, entregaInstrucciones, entregaLat, entregaLng, entregaNegocio,
                pagaNegocio, vueltoAQuienPidio, pideCodigo, entregaTs, datoTs);
    }

    /**
     * Compares only the source fields, stopping at the first that differs; the aliases need no
     * check because each equals its source field. Primitives use ==, km uses Double.compare, and
     * the rest use Objects.equals, which accepts nulls and compares stops through the list's own
     * equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also returns false for null, so equals(null) gives false without reaching the
        // field reads.
        if (!(obj instanceof ActiveTrip)) {
            return false;
        }
        ActiveTrip other = (ActiveTrip) obj;
        return Objects.equals(tripId, other.tripId)
                && Objects.equals(passengerName, other.passengerName)
                && Objects.equals(phone, other.phone)
                && Double.compare(km, other.km) == 0
                && price == other.price
                && picked == other.picked
                && passengerCount == other.passengerCount
                && Objects.equals(reference, other.reference)
                && Objects.equals(originZone, other.originZone)
                && manualOrigin == other.manualOrigin
                && Objects.equals(destinationZone, other.destinationZone)
                && Objects.equals(destinationText, other.destinationText)
                && Objects.equals(originPinRef, other.originPinRef)
                && Objects.equals(destinationPinRef, other.destinationPinRef)
                && Objects.equals(scheduledFor, other.scheduledFor)
                && Objects.equals(payment, other.payment)
                && transferApprox == other.transferApprox
                && transferPctApprox == other.transferPctApprox
                && transferSurchargeApprox == other.transferSurchargeApprox
                && Objects.equals(originLat, other.originLat)
                && Objects.equals(originLng, other.originLng)
                && Objects.equals(destinationLat, other.destinationLat)
                && Objects.equals(destinationLng, other.destinationLng)
                && Objects.equals(arrivedTs, other.arrivedTs)
                && discount == other.discount
                && balanceUsed == other.balanceUsed
                && Objects.equals(stopLat, other.stopLat)
                && Objects.equals(stopLng, other.stopLng)
                && Objects.equals(stopText, other.stopText)
                && Objects.equals(stops, other.stops)
                && isCargo == other.isCargo
                && Objects.equals(cargoDesc, other.cargoDesc)
                && allIncluded == other.allIncluded
                && Objects.equals(agreedNote, other.agreedNote)
                && Objects.equals(currency, other.currency)
                && isShipment == other.isShipment
                && Objects.equals(deliveryAddress, other.deliveryAddress)
                && Objects.equals(deliveryReference, other.deliveryReference)
                && Objects.equals(deliveryInstructions, other.deliveryInstructions)
                && Objects.equals(deliveryLat, other.deliveryLat)
                && Objects.equals(deliveryLng, other.deliveryLng)
                && deliveryBusiness == other.deliveryBusiness
                && payBusiness == other.payBusiness
                && returnToRequester == other.returnToRequester
                && askCode == other.askCode
                && Objects.equals(copyTs, other.copyTs)
                && Objects.equals(dataTs, other.dataTs);
    }

    /**
     * Folds the same fields equals compares, in the same order, as result = (result + fieldHash) *
     * 31, with the last field added without a final multiply; int overflow simply wraps. With a
     * tripId hash of 2 and a passengerName hash of 5, the first two steps give 62 and then (62 +
     * 5) * 31 = 2077.
     */
    @Override
    public final int hashCode() {
        // Every String field, plus stops, is dereferenced directly, so hashCode throws
        // NullPointerException if any of them is null; the boxed Long and Double fields go through
        // Objects.hashCode, which gives 0 for null.
        int result = tripId.hashCode() * 31;
        result = (result + passengerName.hashCode()) * 31;
        result = (result + phone.hashCode()) * 31;
        // Double.hashCode agrees with the Double.compare test in equals, so two trips that are
        // equal on km also hash the same.
        result = (result + Double.hashCode(km)) * 31;
        result = (result + price) * 31;
        result = (result + Boolean.hashCode(picked)) * 31;
        result = (result + passengerCount) * 31;
        result = (result + reference.hashCode()) * 31;
        result = (result + originZone.hashCode()) * 31;
        result = (result + Boolean.hashCode(manualOrigin)) * 31;
        result = (result + destinationZone.hashCode()) * 31;
        result = (result + destinationText.hashCode()) * 31;
        result = (result + originPinRef.hashCode()) * 31;
        result = (result + destinationPinRef.hashCode()) * 31;
        result = (result + Objects.hashCode(scheduledFor)) * 31;
        result = (result + payment.hashCode()) * 31;
        result = (result + transferApprox) * 31;
        result = (result + transferPctApprox) * 31;
        result = (result + transferSurchargeApprox) * 31;
        result = (result + Objects.hashCode(originLat)) * 31;
        result = (result + Objects.hashCode(originLng)) * 31;
        result = (result + Objects.hashCode(destinationLat)) * 31;
        result = (result + Objects.hashCode(destinationLng)) * 31;
        result = (result + Objects.hashCode(arrivedTs)) * 31;
        result = (result + discount) * 31;
        result = (result + balanceUsed) * 31;
        result = (result + Objects.hashCode(stopLat)) * 31;
        result = (result + Objects.hashCode(stopLng)) * 31;
        result = (result + stopText.hashCode()) * 31;
        result = (result + stops.hashCode()) * 31;
        result = (result + Boolean.hashCode(isCargo)) * 31;
        result = (result + cargoDesc.hashCode()) * 31;
        result = (result + Boolean.hashCode(allIncluded)) * 31;
        result = (result + agreedNote.hashCode()) * 31;
        result = (result + currency.hashCode()) * 31;
        result = (result + Boolean.hashCode(isShipment)) * 31;
        result = (result + deliveryAddress.hashCode()) * 31;
        result = (result + deliveryReference.hashCode()) * 31;
        result = (result + deliveryInstructions.hashCode()) * 31;
        result = (result + Objects.hashCode(deliveryLat)) * 31;
        result = (result + Objects.hashCode(deliveryLng)) * 31;
        result = (result + deliveryBusiness) * 31;
        result = (result + payBusiness) * 31;
        result = (result + Boolean.hashCode(returnToRequester)) * 31;
        result = (result + Boolean.hashCode(askCode)) * 31;
        result = (result + Objects.hashCode(copyTs)) * 31;
        return result + Objects.hashCode(dataTs);
    }

    /**
     * Prints the source fields in declaration order under their own labels, which differ from the
     * field names (price appears as precio, transferSurchargeApprox as recargoTransferAprox); null
     * values print as null and the aliases are left out.
     */
    @Override
    public final String toString() {
        return "Viaje(id=" + tripId + ", pasajeroNombre=" + passengerName + ", telefono=" + phone
                + ", km=" + km + ", precio=" + price + ", recogido=" + picked + ", pasajeros="
                + passengerCount + ", referencia=" + reference + ", zonaOrigen=" + originZone
                + ", origenManual=" + manualOrigin + ", zonaDestino=" + destinationZone
                + ", destinoTxt=" + destinationText + ", refPinOrigen=" + originPinRef
                + ", refPinDestino=" + destinationPinRef + ", programadoPara=" + scheduledFor
                + ", pago=" + payment + ", transfiereAprox=" + transferApprox
                + ", transferPctAprox=" + transferPctApprox
                + ", recargoTransferAprox=" + transferSurchargeApprox
                + ", origenLat=" + originLat
                + ", origenLng=" + originLng + ", destinoLat=" + destinationLat
                + ", destinoLng=" + destinationLng + ", llegueTs=" + arrivedTs
                + ", descuento=" + discount + ", saldoUsado=" + balanceUsed
                + ", paradaLat=" + stopLat + ", paradaLng=" + stopLng
                + ", paradaTxt=" + stopText + ", paradas=" + stops
                + ", esCarga=" + isCargo + ", cargaDesc=" + cargoDesc
                + ", todoIncluido=" + allIncluded + ", notaPactada=" + agreedNote
                + ", cobraMoneda=" + currency + ", esEnvio=" + isShipment
                + ", entregaDireccion=" + deliveryAddress
                + ", entregaReferencia=" + deliveryReference
                + ", entregaInstrucciones=" + deliveryInstructions
                + ", entregaPuntoLat=" + deliveryLat
                + ", entregaPuntoLng=" + deliveryLng
                + ", entregaNegocio=" + deliveryBusiness
                + ", pagaNegocio=" + payBusiness
                + ", vueltoAQuienPidio=" + returnToRequester
                + ", pideCodigo=" + askCode
                + ", copiaTs=" + copyTs
                + ", datoTs=" + dataTs + ")";
    }
}
