/*
 * Holds, as an immutable value, the figures read from an extension-preview message in
 * JsonStateReducer's branch 2. These are the trip id, the extra charge and distance, the fare
 * parts, the transfer surcharge and percentage, the wait deadline and optional coordinates.
 * Equality and hashing cover all fourteen fields, so two previews built from the same JSON compare
 * equal.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

/** Preview of a trip extension. */
public final class ExtensionPreview {
    public final String viajeId;
    public final int cargoExtra;
    /**
     * Set from optDouble with a 0.0 default, so a message without extraKm yields 0.0 here, not a
     * missing value.
     */
    public final double extraKm;
    public final boolean enCiudad;
    public final int tarifa;
    public final int promocion;
    public final int saldo;
    public final int espera;
    public final int cobrar;
    public final int recargoTransfer;
    public final int transferPct;
    /**
     * Read with optLong, so it is 0 when the message has no esperaHasta.
     */
    public final long esperaHasta;
    /**
     * Boxed so that an absent coordinate stays null and is not mistaken for 0.0. A key that is
     * present but not numeric gives NaN instead.
     */
    public final Double lat;
    public final Double lng;

    /**
     * Stores every argument exactly as given. Nothing is validated or derived here.
     */
    public ExtensionPreview(String viajeId, int cargoExtra, double extraKm, boolean enCiudad, int tarifa, int promocion, int saldo, int espera, int cobrar, int recargoTransfer, int transferPct, long esperaHasta, Double lat, Double lng) {
        this.viajeId = viajeId;
        this.cargoExtra = cargoExtra;
        this.extraKm = extraKm;
        this.enCiudad = enCiudad;
        this.tarifa = tarifa;
        this.promocion = promocion;
        this.saldo = saldo;
        this.espera = espera;
        this.cobrar = cobrar;
        this.recargoTransfer = recargoTransfer;
        this.transferPct = transferPct;
        this.esperaHasta = esperaHasta;
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Only four fields have getters. The rest are read directly as public final fields.
     */
    public final int getCargoExtra() {
        return cargoExtra;
    }

    public final boolean isEnCiudad() {
        return enCiudad;
    }

    public final Double getLng() {
        return lng;
    }

    public final String getViajeId() {
        return viajeId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        else if (!(other instanceof ExtensionPreview))
            return false;
        ExtensionPreview that = (ExtensionPreview) other;
        if (!Intrinsics.areEqual(viajeId, that.viajeId))
            return false;
        if (cargoExtra != that.cargoExtra)
            return false;
        // Double.compare is used instead of == so that NaN equals NaN and 0.0 differs from -0.0,
        // which keeps equals consistent with Double.hashCode.
        if (Double.compare(extraKm, that.extraKm) != 0)
            return false;
        if (enCiudad != that.enCiudad)
            return false;
        if (tarifa != that.tarifa)
            return false;
        if (promocion != that.promocion)
            return false;
        if (saldo != that.saldo)
            return false;
        if (espera != that.espera)
            return false;
        if (cobrar != that.cobrar)
            return false;
        if (recargoTransfer != that.recargoTransfer)
            return false;
        if (transferPct != that.transferPct)
            return false;
        if (esperaHasta != that.esperaHasta)
            return false;
        // areEqual compares the boxed coordinates without failing on null: two nulls are equal,
        // and null against a value is not.
        if (!Intrinsics.areEqual(lat, that.lat))
            return false;
        return Intrinsics.areEqual(lng, that.lng);
    }

    @Override
    public final int hashCode() {
        // The hash starts from viajeId. Each later field's hash is added and the running total
        // multiplied by 31, and a null coordinate counts as 0.
        int result = this.viajeId.hashCode();
        // This line performs the first field's multiply-by-31 and the trailing multiply that
        // prepares the next addition. The following lines continue the add-then-multiply pattern.
        result = (result * 31 + Integer.hashCode(cargoExtra)) * 31;
        result = (result + Double.hashCode(extraKm)) * 31;
        result = (result + Boolean.hashCode(enCiudad)) * 31;
        result = (result + Integer.hashCode(tarifa)) * 31;
        result = (result + Integer.hashCode(promocion)) * 31;
        result = (result + Integer.hashCode(saldo)) * 31;
        result = (result + Integer.hashCode(espera)) * 31;
        result = (result + Integer.hashCode(cobrar)) * 31;
        result = (result + Integer.hashCode(recargoTransfer)) * 31;
        result = (result + Integer.hashCode(transferPct)) * 31;
        result = (result + Long.hashCode(esperaHasta)) * 31;
        result = (result + (lat == null ? 0 : lat.hashCode())) * 31;
        // The last field is added without a further multiply, which closes the chain.
        result = result + (lng == null ? 0 : lng.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // The printed label, ExtenderPrevia, differs from the class name, so log searches should
        // use that label.
        return "ExtenderPrevia(viajeId=" + viajeId + ", cargoExtra=" + cargoExtra + ", extraKm=" +
                extraKm + ", enCiudad=" + enCiudad + ", tarifa=" + tarifa + ", promocion=" +
                promocion + ", saldo=" + saldo + ", espera=" + espera + ", cobrar=" + cobrar +
                ", recargoTransfer=" + recargoTransfer + ", transferPct=" + transferPct +
                ", esperaHasta=" + esperaHasta + ", lat=" + lat + ", lng=" + lng + ")";
    }
}
