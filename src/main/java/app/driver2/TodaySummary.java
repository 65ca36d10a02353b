/*
 * Value record of a day's total, trip count and timestamp, compared field by field.
 */
package app.driver2;

public final class TodaySummary {
	public final int total;
	public final int trips;
	public final long timestamp;
	public TodaySummary(final int cotes, final int viajes, final long ts) {
		this.total = cotes;
		this.trips = viajes;
		this.timestamp = ts;
	}

	@Override
	public final boolean equals(final Object o) {
		if(this == o) {
			return true;
		}
		if(!(o instanceof TodaySummary)) {
			return false;
		}
		final TodaySummary hoySabido = (TodaySummary)o;
		if(this.total != hoySabido.total) {
			return false;
		}
		if(this.trips != hoySabido.trips) {
			return false;
		}
		return this.timestamp == hoySabido.timestamp;
	}

	@Override
	public final int hashCode() {
		// Example: total 2, trips 3 and timestamp 5 give (2*31 + 3)*31 + 5 = 2020.
		return Long.hashCode(this.timestamp) + (Integer.hashCode(this.total) * 31 + Integer.hashCode(this.trips)) * 31;
	}

	@Override
	public final String toString() {
		// trips is printed under the label viajes and timestamp under ts, following the
		// constructor's parameter names.
		return "HoySabido(total=" + this.total + ", viajes=" + this.trips + ", ts=" + this.timestamp + ")";
	}
}
