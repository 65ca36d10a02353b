package app.driver2;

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
        f1.h_2.e(pieces, "piezas");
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

    /**
     * True only when pieces contains the exact entry "grafo".
     */
    public final boolean hasGraph() {
        return this.pieces.contains("grafo");
    }

    /**
     * The match result leaves out version, manifest and bytes; it keeps id, name, box, outline and
     * outlineQ.
     */
    public final MatchResult toMatchResult() {
        return new MatchResult(this.id, this.name, this.box, this.outline, this.outlineQ, hasGraph());
    }

    /**
     * Compares all nine fields. Keep this field list in step with hashCode.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Province)) {
            return false;
        }
        Province province = (Province) obj;
        if (!f1.h_2.a(this.id, province.id) || !f1.h_2.a(this.name, province.name) || !f1.h_2.a(this.version, province.version) || !f1.h_2.a(this.manifest, province.manifest) || this.bytes != province.bytes || !f1.h_2.a(this.box, province.box) || !f1.h_2.a(this.pieces, province.pieces) || !f1.h_2.a(this.outline, province.outline) || this.outlineQ != province.outlineQ) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // id is hashed directly, so hashing needs a non-null id. box and outline may be null and
        // then contribute 0.
        int b2 = g.d_2.b(this.manifest, g.d_2.b(this.version, g.d_2.b(this.name, this.id.hashCode() * 31, 31), 31), 31);
        int c1 = D1.b_2.c(b2, 31, this.bytes);
        List list = this.box;
        int c2 = g.d_2.c(this.pieces, (c1 + (list == null ? 0 : list.hashCode())) * 31, 31);
        List list2 = this.outline;
        return Integer.hashCode(this.outlineQ) + ((c2 + (list2 == null ? 0 : list2.hashCode())) * 31);
    }

    public final String toString() {
        StringBuilder n2 = D1.b_2.n("Provincia(id=", this.id, ", nombre=", this.name, ", version=");
        D1.b_2.v(n2, this.version, ", manifiesto=", this.manifest, ", bytes=");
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
}
