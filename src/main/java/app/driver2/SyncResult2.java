/*
 * Records the outcome of one download: a version string, a downloaded count, reused and created
 * counts, a changed flag, a powered-off flag and two further counters. The constructor fills
 * defaults from a bitmask. The class has value equality over all eight fields and a toString
 * labelled "Resultado".
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

/** Resultado de una descarga: versión, bajados, reutilizados y nuevos. **/
public final class SyncResult2 {
    public final String version;
    public final long downloaded;
    public final int reused;
    public final int created;
    public final boolean changed;
    public final boolean poweredOff;
    public final long numbers;
    public final long search;

    /**
     * poweredOff has no parameter and is true unless bit 32 of i is set. Bit 64 replaces numbers
     * with 0 and bit 128 replaces search with 0; other bits change nothing. For example, i = 192
     * gives poweredOff true and both counters 0, while i = 32 keeps the given counters and sets
     * poweredOff false.
     */
    public SyncResult2(String version, long downloaded, int reused, int created, boolean changed, long numbers, long search, int i) {
        boolean poweredOff = (i & 32) == 0;
        long numbers2 = (i & 64) != 0 ? 0L : numbers;
        long search2 = (i & 128) != 0 ? 0L : search;
        this.version = version;
        this.downloaded = downloaded;
        this.reused = reused;
        this.created = created;
        this.changed = changed;
        this.poweredOff = poweredOff;
        this.numbers = numbers2;
        this.search = search2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SyncResult2)) {
            return false;
        }
        SyncResult2 syncResult = (SyncResult2) o;
        if (!Intrinsics.areEqual(this.version, syncResult.version)) {
            return false;
        }
        if (this.downloaded != syncResult.downloaded) {
            return false;
        }
        if (this.reused != syncResult.reused) {
            return false;
        }
        if (this.created != syncResult.created) {
            return false;
        }
        if (this.changed != syncResult.changed) {
            return false;
        }
        if (this.poweredOff != syncResult.poweredOff) {
            return false;
        }
        if (this.numbers != syncResult.numbers) {
            return false;
        }
        if (this.search != syncResult.search) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // version must be non-null because its hash is taken directly. The other fields are folded
        // with the multiply-by-31 step in the field order of equals, and search is added last
        // without multiplication.
        int mixString = this.version.hashCode() * 31;
        long downloaded = this.downloaded;
        int mixLong = (mixString + Long.hashCode(downloaded)) * 31;
        return Long.hashCode(this.search) + (((((mixLong + Integer.hashCode(this.reused)) * 31 + Integer.hashCode(this.created)) * 31 + Boolean.hashCode(this.changed)) * 31 + Boolean.hashCode(this.poweredOff)) * 31 + Long.hashCode(this.numbers)) * 31;
    }

    @Override
    public String toString() {
        // Labels are v, bajados, reutilizados, nuevas, cambio, apagado, numeros and busca, in
        // field order.
        StringBuilder o = new StringBuilder("Resultado(v=");
        o.append(this.version);
        o.append(", bajados=");
        o.append(this.downloaded);
        o.append(", reutilizados=");
        o.append(this.reused);
        o.append(", nuevas=");
        o.append(this.created);
        o.append(", cambio=");
        o.append(this.changed);
        o.append(", apagado=");
        o.append(this.poweredOff);
        o.append(", numeros=");
        o.append(this.numbers);
        o.append(", busca=");
        return o.append(this.search).append(")").toString();
    }
}
