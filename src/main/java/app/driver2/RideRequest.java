/*
 * Record holding a required identity string, a timestamp and a number. The constructor rejects a
 * null identity, and toString shows only the number, for example Solicitud#7 for number 7.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;


public final class RideRequest {
    public final String identity;
    public final long timestamp;
    public final long number;

    public RideRequest(String identity, long timestamp, long number) {
        Intrinsics.checkNotNullParameter(identity, "identidad");
        this.identity = identity;
        this.timestamp = timestamp;
        this.number = number;
    }

    @Override
    public String toString() {
        return "Solicitud#" + this.number;
    }
}
