/*
 * Immutable value holding one alert: a numeric id, a requesting driver, a list of drivers, a
 * radius in kilometres and five boolean flags. equals, hashCode and toString cover all nine
 * fields, so two alerts built from equal parts compare equal and hash alike. Because fleet is a
 * mutable list stored by reference, later changes to that list also change equality and hashing.
 * That matters if an Alert is used as a map key or set member.
 */
package app.driver2;

import java.util.ArrayList;

public final class Alert {
    public final int alertId;
    public final boolean isMissing;
    /**
     * Must be non-null, because equals and hashCode call methods on it directly.
     */
    public final StreetDriver requester;
    /**
     * This is the caller's list itself, not a copy. Adding or removing drivers through another
     * reference changes what equals and hashCode see.
     */
    public final ArrayList<StreetDriver> fleet;
    /**
     * Compared with Double.compare rather than ==, so NaN equals NaN, and 0.0 and -0.0 count as
     * different values.
     */
    public final double radiusKm;
    public final boolean nearestOnly;
    public final boolean measuring;
    public final boolean freshOrigin;
    public final boolean inactiveAccount;

    public Alert(int alertId, boolean isMissing, StreetDriver requester, ArrayList<StreetDriver> fleet, double radiusKm, boolean nearestOnly, boolean measuring, boolean freshOrigin, boolean inactiveAccount) {
        this.alertId = alertId;
        this.isMissing = isMissing;
        this.requester = requester;
        this.fleet = fleet;
        this.radiusKm = radiusKm;
        this.nearestOnly = nearestOnly;
        this.measuring = measuring;
        this.freshOrigin = freshOrigin;
        this.inactiveAccount = inactiveAccount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Alert)) {
            return false;
        }
        Alert alert = (Alert) other;
        // requester and fleet must be non-null, or this throws. Double.compare treats NaN as equal
        // to NaN and 0.0 as different from -0.0, which keeps this consistent with Double.hashCode.
        return this.alertId == alert.alertId && this.isMissing == alert.isMissing && this.requester.equals(alert.requester) && this.fleet.equals(alert.fleet) && Double.compare(this.radiusKm, alert.radiusKm) == 0 && this.nearestOnly == alert.nearestOnly && this.measuring == alert.measuring && this.freshOrigin == alert.freshOrigin && this.inactiveAccount == alert.inactiveAccount;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order, multiplying the running total by 31 before each
        // new term. Integer.hashCode(alertId) is the id itself, and Boolean.hashCode gives 1231
        // for true and 1237 for false. The last flag is added without a further multiply. As in
        // equals, a null requester or fleet throws here.
        return Boolean.hashCode(this.inactiveAccount) + (((((this.fleet.hashCode() + (this.requester.hashCode() + (Integer.hashCode(this.alertId) * 31 + Boolean.hashCode(this.isMissing)) * 31) * 31) * 31 + Double.hashCode(this.radiusKm)) * 31 + Boolean.hashCode(this.nearestOnly)) * 31 + Boolean.hashCode(this.measuring)) * 31 + Boolean.hashCode(this.freshOrigin)) * 31;
    }

    @Override
    public final String toString() {
        // Uses Spanish field labels. The requester and each fleet entry are printed through their
        // own toString.
        return "Alerta(id=" + this.alertId + ", mia=" + this.isMissing + ", quien=" + this.requester + ", flota=" + this.fleet + ", radioKm=" + this.radiusKm + ", soloLosMasCercanos=" + this.nearestOnly + ", midiendo=" + this.measuring + ", origenFresco=" + this.freshOrigin + ", cuentaInactiva=" + this.inactiveAccount + ")";
    }
}
