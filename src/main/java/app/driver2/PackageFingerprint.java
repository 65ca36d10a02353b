/*
 * Value pair of a required provenance string and an optional fingerprint, compared, hashed and
 * printed as a pair.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class PackageFingerprint {
    public final String provenance;
    public final String fingerprint;

    public PackageFingerprint(String prov, String fingerprint) {
        // Only the provenance is null-checked. The fingerprint may be null, and equals, hashCode
        // and toString all handle that case.
        Intrinsics.checkNotNullParameter(prov, "prov");
        this.provenance = prov;
        this.fingerprint = fingerprint;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PackageFingerprint)) return false;
        PackageFingerprint other = (PackageFingerprint) o;
        if (!Intrinsics.areEqual(this.provenance, other.provenance)) return false;
        if (!Intrinsics.areEqual(this.fingerprint, other.fingerprint)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes provenance hash × 31 plus the fingerprint's hash, with a missing fingerprint
        // counting as 0, so equal pairs give equal hashes.
        int h = this.provenance.hashCode() * 31;
        return (this.fingerprint == null ? 0 : this.fingerprint.hashCode()) + h;
    }

    @Override
    public final String toString() {
        return "Paquete(prov=" + this.provenance + ", huella=" + this.fingerprint + ")";
    }
}
