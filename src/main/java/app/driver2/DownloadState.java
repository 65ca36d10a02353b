/*
 * Immutable value record of a download: whether it was fetched, its version string, its size in
 * bytes and whether it is current. equals, hashCode and toString use all four fields, so two
 * states are equal only when every field matches.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadState {

    public final boolean downloaded;
    public final String version;
    public final long bytes;
    public final boolean upToDate;


    public DownloadState(boolean descargado, String version, long bytes, boolean alDia) {
        this.downloaded = descargado;
        this.version = version;
        this.bytes = bytes;
        this.upToDate = alDia;
    }


    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadState)) {
            return false;
        }
        DownloadState other = (DownloadState) o;
        return this.downloaded == other.downloaded && Intrinsics.areEqual(this.version, other.version) && this.bytes == other.bytes && this.upToDate == other.upToDate;
    }


    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31. version is dereferenced
        // directly, so it must be non-null here even though equals accepts a null one.
        return Boolean.hashCode(this.upToDate) + ((Boolean.hashCode(this.downloaded) * 31 + this.version.hashCode()) * 31 + Long.hashCode(this.bytes)) * 31;
    }


    public final String toString() {
        return "Estado(descargado=" + this.downloaded + ", version=" + this.version + ", bytes=" + this.bytes + ", alDia=" + this.upToDate + ")";
    }
}
