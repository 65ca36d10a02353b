/*
 * Immutable rectangle of four doubles, compared and hashed by value. The constructor stores the
 * same four arguments under three sets of names, so sur, x1 and minLat hold one value, as do
 * oeste/y1/minLng, norte/x2/maxLat and este/y2/maxLng.
 */
package app.driver2;

public final class BoundingBox2 {
    public final double sur;
    public final double oeste;
    public final double norte;
    public final double este;
    /** The corners under the names ItemFormatter reads ("x1,y1,x2,y2"). */
    public final double x1;
    public final double y1;
    public final double x2;
    public final double y2;
    /** The same bounds under the names StateReducer reads. */
    public final double minLat;
    public final double minLng;
    public final double maxLat;
    public final double maxLng;

    /**
     * Arguments come in the order south, west, north, east, that is min latitude, min longitude,
     * max latitude, max longitude. Swapping two of them changes every alias at once.
     */
    public BoundingBox2(double d, double d2, double d3, double d4) {
        this.sur = d;
        this.oeste = d2;
        this.norte = d3;
        this.este = d4;
        this.x1 = d;
        this.y1 = d2;
        this.x2 = d3;
        this.y2 = d4;
        this.minLat = d;
        this.minLng = d2;
        this.maxLat = d3;
        this.maxLng = d4;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BoundingBox2)) {
            return false;
        }
        BoundingBox2 boundingBox2 = (BoundingBox2) o;
        // Double.compare counts NaN as equal to NaN and tells 0.0 from -0.0, in step with
        // Double.hashCode, so equal boxes hash alike. Comparing only the first set of names is
        // enough because the aliases copy them.
        if (Double.compare(this.sur, boundingBox2.sur) != 0 || Double.compare(this.oeste, boundingBox2.oeste) != 0 || Double.compare(this.norte, boundingBox2.norte) != 0 || Double.compare(this.este, boundingBox2.este) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.este) + ((Double.hashCode(this.sur) * 31 + Double.hashCode(this.oeste)) * 31 + Double.hashCode(this.norte)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Recuadro(sur=").append(this.sur).append(", oeste=");
        sb.append(this.oeste);
        sb.append(", norte=").append(this.norte).append(", este=");
        sb.append(this.este);
        sb.append(")");
        return sb.toString();
    }
}
