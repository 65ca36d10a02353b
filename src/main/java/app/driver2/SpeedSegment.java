/*
 * Distance in metros covered over ms milliseconds, with a speed derived from the two.
 */
package app.driver2;

public final class SpeedSegment {

    public final double metros;
    public final long ms;

    public SpeedSegment(double metros, long ms) {
        this.metros = metros;
        this.ms = ms;
    }

    public final double speedKmh() {
        // Metres per millisecond equals kilometres per second, so multiplying by 3600 gives km/h;
        // for example, 500 m over 60000 ms gives 30. With ms at 0 the double division yields
        // Infinity or NaN instead of throwing.
        return metros / ms * 3_600d;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof SpeedSegment))
            return false;
        SpeedSegment other = (SpeedSegment) o;
        // Double.compare makes NaN equal to NaN and keeps 0.0 apart from -0.0.
        if (Double.compare(metros, other.metros) != 0)
            return false;
        return ms == other.ms;
    }

    @Override
    public final int hashCode() {
        int result = Double.hashCode(metros);
        result = 31 * result + Long.hashCode(ms);
        return result;
    }

    @Override
    public final String toString() {
        return "TramoVel(metros=" + metros + ", ms=" + ms + ")";
    }
}
