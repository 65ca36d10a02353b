/*
 * Immutable record of one province's map download: id, name, version, manifest, byte size, the
 * box, pieces and outline lists, and an int outlineQ. Value equality, hashCode and toString cover
 * all nine fields. hasGraph checks whether pieces contains "grafo", and toMatchResult and the
 * accessor wrappers at the end build on it to report whether navigation is available.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class Province {
    public final String id;
    public final String name;
    public final String version;
    public final String manifest;
    public final long bytes;
    public final List box;
    public final List pieces;
    public final List outline;
    public final int outlineQ;

    public Province(String id, String name, String version, String manifest, long bytes, ArrayList box, List pieces, ArrayList outline, int outlineQ) {
        // Only pieces is null-checked; box and outline may be null, while hashCode still
        // dereferences id, name, version and manifest without checks.
        Intrinsics.checkNotNullParameter(pieces, "piezas");
        this.id = id;
        this.name = name;
        this.version = version;
        this.manifest = manifest;
        this.bytes = bytes;
        this.box = box;
        this.pieces = pieces;
        this.outline = outline;
        this.outlineQ = outlineQ;
    }

    public final boolean hasGraph() {
        // Exact, case-sensitive element match: ["tiles", "grafo"] gives true and ["Grafo"] gives
        // false.
        return this.pieces.contains("grafo");
    }

    public final MatchResult toMatchResult() {
        // The MatchResult gets id, name, box, outline and outlineQ plus the graph flag, but not
        // version, manifest or bytes.
        return new MatchResult(this.id, this.name, this.box, this.outline, this.outlineQ, hasGraph());
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Province)) {
            return false;
        }
        Province province = (Province) obj;
        if (!Intrinsics.areEqual(this.id, province.id) || !Intrinsics.areEqual(this.name, province.name) || !Intrinsics.areEqual(this.version, province.version) || !Intrinsics.areEqual(this.manifest, province.manifest) || this.bytes != province.bytes || !Intrinsics.areEqual(this.box, province.box) || !Intrinsics.areEqual(this.pieces, province.pieces) || !Intrinsics.areEqual(this.outline, province.outline) || this.outlineQ != province.outlineQ) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses the standard multiply-by-31 hash in field order; box and outline contribute 0 when
        // null, which matches the null-tolerant areEqual checks in equals.
        int b2 = (((this.id.hashCode() * 31 + this.name.hashCode()) * 31 + this.version.hashCode()) * 31 + this.manifest.hashCode()) * 31;
        int c1 = (b2 + Long.hashCode(this.bytes)) * 31;
        List list = this.box;
        int c2 = ((c1 + (list == null ? 0 : list.hashCode())) * 31 + this.pieces.hashCode()) * 31;
        List list2 = this.outline;
        return Integer.hashCode(this.outlineQ) + ((c2 + (list2 == null ? 0 : list2.hashCode())) * 31);
    }

    public final String toString() {
        StringBuilder n2 = new StringBuilder("Provincia(id=").append(this.id).append(", nombre=").append(this.name).append(", version=");
        n2.append(this.version).append(", manifiesto=").append(this.manifest).append(", bytes=");
        n2.append(this.bytes);
        n2.append(", caja=");
        n2.append(this.box);
        n2.append(", piezas=");
        n2.append(this.pieces);
        n2.append(", contorno=");
        n2.append(this.outline);
        n2.append(", contornoQ=");
        n2.append(this.outlineQ);
        n2.append(")");
        return n2.toString();
    }

    /** Download size of the province's map, in bytes. */
    public final long getSizeBytes() {
        return this.bytes;
    }

    /** Whether the map can guide (it has the routing graph). */
    public final boolean hasNavigation() {
        return hasGraph();
    }

    /** The name shown in the map list. */
    public final String getTitle() {
        return this.name;
    }

    /** The zone record of this province (toMatchResult), under the name the map prompts use. */
    public final MatchResult toSummary() {
        return toMatchResult();
    }
}
