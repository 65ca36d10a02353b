package app.driver2;

/**
 * Value holder whose equality covers all four fields.
 */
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
        // equals and hashCode use the same four fields. A field added to one must be added to the
        // other.
        return this.downloaded == other.downloaded && f1.h_2.a(this.version, other.version) && this.bytes == other.bytes && this.upToDate == other.upToDate;
    }


    public final int hashCode() {
        return Boolean.hashCode(this.upToDate) + D1.b_2.c(g.d_2.b(this.version, Boolean.hashCode(this.downloaded) * 31, 31), 31, this.bytes);
    }


    public final String toString() {
        return "Estado(descargado=" + this.downloaded + ", version=" + this.version + ", bytes=" + this.bytes + ", alDia=" + this.upToDate + ")";
    }
}
