/*
 * Immutable snapshot of one shift's tracking totals. It holds distances, durations and counts, the
 * last anchor and readings, speed bookkeeping fields, and version, update-time and cut fields.
 * copy builds a new snapshot from an existing one, taking each field from the original or from its
 * argument according to a bit mask. equals and hashCode cover every field in the same declaration
 * order, so equal snapshots hash alike, and toString prints every field with short Spanish labels.
 * pendingSpeeds is the only field checked for null, in both the constructor and copy.
 */
package app.driver2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ShiftState {
    /**
     * May be null: equals uses Intrinsics.areEqual and hashCode maps null to 0.
     */
    public final String shiftId;
    public final int driverId;
    public final long startTime;
    /**
     * Boxed, so it can be null. Two nulls compare equal, and null contributes 0 to the hash.
     */
    public final Long endTime;
    /**
     * Compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0. The same holds
     * for the other primitive double fields.
     */
    public final double totalDistance;
    public final double orderCount;
    public final long movingMs;
    public final double movingDistance;
    public final double maxSpeed;
    public final int gapCount;
    public final long noGpsMs;
    public final long pauseMs;
    public final int pauseCount;
    public final int readingCount;
    public final int jumpCount;
    /**
     * Nullable; compared through its own equals when both sides are set.
     */
    public final GpsAnchor anchor;
    public final Long lastEventTime;
    public final Integer lastBattery;
    public final Double prevSpeed;
    public final Double prevSpeed2;
    public final Long pauseSinceTime;
    public final int modelSpeed;
    /**
     * Raw List that must not be null. Comparison uses List.equals, so the same elements in a
     * different order make two snapshots unequal.
     */
    public final List pendingSpeeds;
    public final boolean speedConfirmed;
    public final boolean speedPartial;
    public final int version;
    public final int sentSpeed;
    public final long updatedTime;
    public final boolean cut;

    public ShiftState(String shiftId, int driverId, long startTime, Long endTime, double totalDistance, double orderCount, long movingMs, double movingDistance, double maxSpeed, int gapCount, long noGpsMs, long pauseMs, int pauseCount, int readingCount, int jumpCount, GpsAnchor anchor, Long lastEventTime, Integer lastBattery, Double prevSpeed, Double prevSpeed2, Long pauseSinceTime, int modelSpeed, List pendingSpeeds, boolean speedConfirmed, boolean speedPartial, int version, int sentSpeed, long updatedTime, boolean cut) {
        // Rejects a null pendingSpeeds before any field is assigned. The message text matches the
        // label toString prints for this field.
        Intrinsics.checkNotNullParameter(pendingSpeeds, "velocidadPendiente");
        this.shiftId = shiftId;
        this.driverId = driverId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.totalDistance = totalDistance;
        this.orderCount = orderCount;
        this.movingMs = movingMs;
        this.movingDistance = movingDistance;
        this.maxSpeed = maxSpeed;
        this.gapCount = gapCount;
        this.noGpsMs = noGpsMs;
        this.pauseMs = pauseMs;
        this.pauseCount = pauseCount;
        this.readingCount = readingCount;
        this.jumpCount = jumpCount;
        this.anchor = anchor;
        this.lastEventTime = lastEventTime;
        this.lastBattery = lastBattery;
        this.prevSpeed = prevSpeed;
        this.prevSpeed2 = prevSpeed2;
        this.pauseSinceTime = pauseSinceTime;
        this.modelSpeed = modelSpeed;
        this.pendingSpeeds = pendingSpeeds;
        this.speedConfirmed = speedConfirmed;
        this.speedPartial = speedPartial;
        this.version = version;
        this.sentSpeed = sentSpeed;
        this.updatedTime = updatedTime;
        this.cut = cut;
    }

    /** Copia con los campos marcados en {@code i7} tomados del original; turno, chofer e inicio siempre. */
    public static ShiftState copy(ShiftState orig, Long l, double d, double d2, long j, double d3, double d4, int i, long j2, long j3, int i2, int i3, int i4, GpsAnchor gpsAnchor, Long l2, Integer num, Double d5, Double d6, Long l3, List list, boolean z, boolean z2, int i5, int i6, long j4, boolean z3, int i7) {
        // shiftId, driverId and startTime have no parameters and are always copied from orig.
        String str = orig.shiftId;
        int i8 = orig.driverId;
        long j5 = orig.startTime;
        // One mask bit per field, in declaration order: 8 for endTime, 16 for totalDistance, and
        // doubling up to 1048576 << 8 for cut. A set bit keeps orig's value and a clear bit takes
        // the argument. For example, i7 = 8 | 16 keeps endTime and totalDistance and takes every
        // other masked field from the arguments. Bits 1, 2 and 4 are never read.
        Long l4 = (i7 & 8) != 0 ? orig.endTime : l;
        double d7 = (i7 & 16) != 0 ? orig.totalDistance : d;
        double d8 = (i7 & 32) != 0 ? orig.orderCount : d2;
        long j6 = (i7 & 64) != 0 ? orig.movingMs : j;
        double d9 = (i7 & 128) != 0 ? orig.movingDistance : d3;
        double d10 = (i7 & 256) != 0 ? orig.maxSpeed : d4;
        int i9 = (i7 & 512) != 0 ? orig.gapCount : i;
        long j7 = (i7 & 1024) != 0 ? orig.noGpsMs : j2;
        long j8 = (i7 & 2048) != 0 ? orig.pauseMs : j3;
        int i10 = (i7 & 4096) != 0 ? orig.pauseCount : i2;
        int i11 = (i7 & 8192) != 0 ? orig.readingCount : i3;
        int i12 = (i7 & 16384) != 0 ? orig.jumpCount : i4;
        GpsAnchor gpsAnchor2 = (i7 & 32768) != 0 ? orig.anchor : gpsAnchor;
        Long l5 = (i7 & 65536) != 0 ? orig.lastEventTime : l2;
        Integer num2 = (i7 & 131072) != 0 ? orig.lastBattery : num;
        Double d11 = (i7 & 262144) != 0 ? orig.prevSpeed : d5;
        Double d12 = (i7 & 524288) != 0 ? orig.prevSpeed2 : d6;
        Long l6 = (i7 & 1048576) != 0 ? orig.pauseSinceTime : l3;
        // No parameter supplies modelSpeed: a set bit keeps orig's value and a clear bit sets it
        // to 2.
        int i13 = (i7 & (1048576 << 1)) != 0 ? orig.modelSpeed : 2;
        // list corresponds to pendingSpeeds. The remaining parameters, z through z3, follow the
        // field order from speedConfirmed to cut.
        List list2 = (i7 & (1048576 << 2)) != 0 ? orig.pendingSpeeds : list;
        boolean z4 = (i7 & (1048576 << 3)) != 0 ? orig.speedConfirmed : z;
        boolean z5 = (i7 & (1048576 << 4)) != 0 ? orig.speedPartial : z2;
        int i14 = (i7 & (1048576 << 5)) != 0 ? orig.version : i5;
        int i15 = (i7 & (1048576 << 6)) != 0 ? orig.sentSpeed : i6;
        long j9 = (i7 & (1048576 << 7)) != 0 ? orig.updatedTime : j4;
        boolean z6 = (i7 & (1048576 << 8)) != 0 ? orig.cut : z3;
        orig.getClass();
        // A clear pendingSpeeds bit combined with a null list throws here, before any object is
        // built.
        Intrinsics.checkNotNullParameter(list2, "velocidadPendiente");
        // The constructor repeats the same null check on the chosen list.
        return new ShiftState(str, i8, j5, l4, d7, d8, j6, d9, d10, i9, j7, j8, i10, i11, i12, gpsAnchor2, l5, num2, d11, d12, l6, i13, list2, z4, z5, i14, i15, j9, z6);
    }

    public final int getSentSpeed() {
        return this.sentSpeed;
    }

    public final String getShiftId() {
        return this.shiftId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShiftState)) {
            return false;
        }
        ShiftState m = (ShiftState) obj;
        // Checks fields in declaration order and returns false at the first difference. Boxed
        // fields go through Intrinsics.areEqual, which treats two nulls as equal and otherwise
        // calls equals.
        if (!Intrinsics.areEqual(this.shiftId, m.shiftId)) {
            return false;
        }
        if (this.driverId != m.driverId) {
            return false;
        }
        if (this.startTime != m.startTime) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endTime, m.endTime)) {
            return false;
        }
        // Double.compare rather than ==, so NaN compares equal to NaN, consistent with
        // Double.hashCode in hashCode.
        if (Double.compare(this.totalDistance, m.totalDistance) != 0) {
            return false;
        }
        if (Double.compare(this.orderCount, m.orderCount) != 0) {
            return false;
        }
        if (this.movingMs != m.movingMs) {
            return false;
        }
        if (Double.compare(this.movingDistance, m.movingDistance) != 0) {
            return false;
        }
        if (Double.compare(this.maxSpeed, m.maxSpeed) != 0) {
            return false;
        }
        if (this.gapCount != m.gapCount) {
            return false;
        }
        if (this.noGpsMs != m.noGpsMs) {
            return false;
        }
        if (this.pauseMs != m.pauseMs) {
            return false;
        }
        if (this.pauseCount != m.pauseCount) {
            return false;
        }
        if (this.readingCount != m.readingCount) {
            return false;
        }
        if (this.jumpCount != m.jumpCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.anchor, m.anchor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastEventTime, m.lastEventTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastBattery, m.lastBattery)) {
            return false;
        }
        // Boxed Double equality behaves like Double.compare: NaN equals NaN, and 0.0 and -0.0
        // differ.
        if (!Intrinsics.areEqual(this.prevSpeed, m.prevSpeed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.prevSpeed2, m.prevSpeed2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pauseSinceTime, m.pauseSinceTime)) {
            return false;
        }
        if (this.modelSpeed != m.modelSpeed) {
            return false;
        }
        // pendingSpeeds is never null after construction, yet comparing it through areEqual still
        // handles both sides alike.
        if (!Intrinsics.areEqual(this.pendingSpeeds, m.pendingSpeeds)) {
            return false;
        }
        if (this.speedConfirmed != m.speedConfirmed) {
            return false;
        }
        if (this.speedPartial != m.speedPartial) {
            return false;
        }
        if (this.version != m.version) {
            return false;
        }
        if (this.sentSpeed != m.sentSpeed) {
            return false;
        }
        if (this.updatedTime != m.updatedTime) {
            return false;
        }
        return this.cut == m.cut;
    }

    @Override
    public final int hashCode() {
        // A null shiftId contributes 0, like the other nullable fields.
        int hashCode = (this.shiftId == null ? 0 : this.shiftId.hashCode()) * 31;
        // Each term is added and the total multiplied by 31, in the same field order as equals.
        // Any two snapshots equal by equals therefore produce the same hash.
        int c = ((hashCode + Integer.hashCode(this.driverId)) * 31 + Long.hashCode(this.startTime)) * 31;
        Long endTimeValue = this.endTime;
        int hashCode2 = (c + (endTimeValue == null ? 0 : endTimeValue.hashCode())) * 31;
        double totalDistance2 = this.totalDistance;
        int a = (hashCode2 + Double.hashCode(totalDistance2)) * 31;
        double orderCount2 = this.orderCount;
        int c2 = ((a + Double.hashCode(orderCount2)) * 31 + Long.hashCode(this.movingMs)) * 31;
        double movingDistance2 = this.movingDistance;
        int a2 = (c2 + Double.hashCode(movingDistance2)) * 31;
        double maxSpeed2 = this.maxSpeed;
        int b = ((a2 + Double.hashCode(maxSpeed2)) * 31 + Integer.hashCode(this.gapCount)) * 31;
        long noGpsTime = this.noGpsMs;
        int c3 = (b + Long.hashCode(noGpsTime)) * 31;
        long pauseTime = this.pauseMs;
        int b2 = ((((c3 + Long.hashCode(pauseTime)) * 31 + Integer.hashCode(this.pauseCount)) * 31 + Integer.hashCode(this.readingCount)) * 31 + Integer.hashCode(this.jumpCount)) * 31;
        GpsAnchor gpsAnchor2 = this.anchor;
        // Nullable object fields add 0 when null and their own hashCode otherwise.
        int hashCode4 = (b2 + (gpsAnchor2 == null ? 0 : gpsAnchor2.hashCode())) * 31;
        Long lastEventTime2 = this.lastEventTime;
        int hashCode5 = (hashCode4 + (lastEventTime2 == null ? 0 : lastEventTime2.hashCode())) * 31;
        Integer lastBatteryValue = this.lastBattery;
        int hashCode6 = (hashCode5 + (lastBatteryValue == null ? 0 : lastBatteryValue.hashCode())) * 31;
        Double prevSpeedValue = this.prevSpeed;
        int hashCode7 = (hashCode6 + (prevSpeedValue == null ? 0 : prevSpeedValue.hashCode())) * 31;
        Double prevSpeed2Value = this.prevSpeed2;
        int hashCode8 = (hashCode7 + (prevSpeed2Value == null ? 0 : prevSpeed2Value.hashCode())) * 31;
        Long pauseSinceTime2 = this.pauseSinceTime;
        // pendingSpeeds is dereferenced directly, relying on the constructor's non-null check. cut
        // is added last without a further multiply, so flipping it from false to true changes the
        // hash by 1231 - 1237 = -6.
        int hashCode9 = Boolean.hashCode(this.cut) + ((((((((hashCode8 + (pauseSinceTime2 != null ? pauseSinceTime2.hashCode() : 0)) * 31 + Integer.hashCode(this.modelSpeed)) * 31 + this.pendingSpeeds.hashCode()) * 31 + Boolean.hashCode(this.speedConfirmed)) * 31 + Boolean.hashCode(this.speedPartial)) * 31 + Integer.hashCode(this.version)) * 31 + Integer.hashCode(this.sentSpeed)) * 31 + Long.hashCode(this.updatedTime)) * 31;
        return hashCode9;
    }

    @Override
    public final String toString() {
        // StringBuilder.append prints null fields as the text null, so toString never throws on
        // unset boxed fields.
        StringBuilder sb = new StringBuilder("M(turno=");
        sb.append(this.shiftId);
        sb.append(", chofer=");
        sb.append(this.driverId);
        sb.append(", inicio=");
        sb.append(this.startTime);
        sb.append(", fin=");
        sb.append(this.endTime);
        sb.append(", mTotal=").append(this.totalDistance).append(", mPedidos=");
        sb.append(this.orderCount);
        sb.append(", msMov=");
        sb.append(this.movingMs);
        sb.append(", mMov=");
        sb.append(this.movingDistance);
        sb.append(", velMax=").append(this.maxSpeed).append(", huecos=");
        sb.append(this.gapCount);
        sb.append(", msSinGps=");
        sb.append(this.noGpsMs);
        sb.append(", msPausa=");
        sb.append(this.pauseMs);
        sb.append(", pausas=");
        sb.append(this.pauseCount).append(", lecturas=").append(this.readingCount).append(", saltos=");
        sb.append(this.jumpCount);
        sb.append(", ancla=");
        sb.append(this.anchor);
        sb.append(", ultimaE=");
        sb.append(this.lastEventTime);
        sb.append(", ultimaB=");
        sb.append(this.lastBattery);
        sb.append(", vPrev=");
        sb.append(this.prevSpeed);
        sb.append(", vPrev2=");
        sb.append(this.prevSpeed2);
        sb.append(", pausaDesdeE=");
        sb.append(this.pauseSinceTime);
        sb.append(", velocidadModelo=");
        sb.append(this.modelSpeed);
        sb.append(", velocidadPendiente=");
        sb.append(this.pendingSpeeds);
        sb.append(", velocidadConfirmada=");
        sb.append(this.speedConfirmed);
        sb.append(", velocidadParcial=");
        sb.append(this.speedPartial);
        sb.append(", v=");
        sb.append(this.version);
        sb.append(", enviadoV=");
        sb.append(this.sentSpeed);
        sb.append(", actualizado=");
        sb.append(this.updatedTime);
        sb.append(", cortado=");
        sb.append(this.cut);
        sb.append(")");
        return sb.toString();
    }
}
