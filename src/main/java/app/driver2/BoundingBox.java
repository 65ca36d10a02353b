/*
 * Immutable latitude/longitude box with value equality over its four bounds and a readable text
 * form.
 */
package app.driver2;

public final class BoundingBox {
    public final double latMin;

    public final double lngMin;

    public final double lngMax;

    public final double latMax;

    /**
     * Arguments come as latMin, latMax, lngMin, lngMax, which is not the field order. Nothing
     * checks that a minimum is below its maximum.
     */
    public BoundingBox(double latMin, double latMax, double lngMin, double lngMax) {
        this.latMin = latMin;
        this.latMax = latMax;
        this.lngMin = lngMin;
        this.lngMax = lngMax;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof BoundingBox)) {
            return false;
        }
        BoundingBox boundingBox = (BoundingBox)object;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, so a box at latMin
        // 0.0 and one at -0.0 are different keys, which matches Double.hashCode.
        if (Double.compare(this.latMin, boundingBox.latMin) != 0) {
            return false;
        }
        if (Double.compare(this.latMax, boundingBox.latMax) != 0) {
            return false;
        }
        if (Double.compare(this.lngMin, boundingBox.lngMin) != 0) {
            return false;
        }
        return Double.compare(this.lngMax, boundingBox.lngMax) == 0;
    }

    @Override
    public int hashCode() {
        // The bounds are folded in the same order equals checks them, multiplying by 31 between
        // steps.
        int n = Double.hashCode(this.latMin) * 31;
        n = (n + Double.hashCode(this.latMax)) * 31;
        n = (n + Double.hashCode(this.lngMin)) * 31;
        return n + Double.hashCode(this.lngMax);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("Caja(latMin=").append(this.latMin).append(", latMax=");
        stringBuilder.append(this.latMax);
        stringBuilder.append(", lngMin=").append(this.lngMin).append(", lngMax=");
        stringBuilder.append(this.lngMax);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
