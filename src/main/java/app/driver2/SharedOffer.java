/*
 * Pairs a ride offer with two integers, an extra gain and deviationM, and keeps the same offer
 * reference in both offer and oferta. equals and hashCode use offer, extraGain and deviationM, so
 * oferta adds nothing to comparison. toString labels the values with the constructor's parameter
 * names.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class SharedOffer {
    public final int deviationM;

    public final int extraGain;

    public final RideOffer offer;
    /** offer under the name StateTransform reads. */
    public final RideOffer oferta;

    public SharedOffer(final RideOffer oferta, final int gananciaExtra, final int desvioM) {
        this.offer = oferta;
        this.oferta = oferta;
        this.extraGain = gananciaExtra;
        this.deviationM = desvioM;
    }

    public final int getExtraGain() {
        return this.extraGain;
    }

    public final int getDeviationM() {
        return this.deviationM;
    }

    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof SharedOffer && Intrinsics.areEqual(this.offer, ((SharedOffer)o).offer) && this.extraGain == ((SharedOffer)o).extraGain && this.deviationM == ((SharedOffer)o).deviationM);
    }

    @Override
    public final int hashCode() {
        // Multiplies the offer hash by 31, adds extraGain, multiplies the sum by 31 and adds
        // deviationM. The offer must not be null.
        return Integer.hashCode(this.deviationM) + (this.offer.hashCode() * 31 + Integer.hashCode(this.extraGain)) * 31;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("OfertaCompartir(oferta=");
        sb.append(this.offer);
        sb.append(", gananciaExtra=");
        sb.append(this.extraGain);
        sb.append(", desvioM=");
        sb.append(this.deviationM);
        sb.append(")");
        return sb.toString();
    }
}
