/*
 * Immutable description of a downloadable package: a version, id, format number, two lists of
 * parts and sectors, and a byte count. version, parts and sectors hold the same values and
 * references as v, partes and sectores, so a change to either list shows through both names.
 */
package app.driver2;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class Manifest {
    public final String v;
    /** v under the name callers read. */
    public final String version;
    public final String id;
    public final int formato;
    public final ArrayList partes;
    public final ArrayList sectores;
    /** partes and sectores under the names callers read. */
    public final ArrayList parts;
    public final ArrayList sectors;
    public final long bytes;

    public Manifest(String v, String id, int formato, ArrayList partes, ArrayList sectores, long bytes) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(id, "id");
        this.v = v;
        this.version = v;
        this.id = id;
        this.formato = formato;
        this.partes = partes;
        this.sectores = sectores;
        this.parts = partes;
        this.sectors = sectores;
        this.bytes = bytes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Manifest) {
                Manifest manifest = (Manifest) o;
                // partes and sectores are dereferenced directly, so both must be non-null.
                // ArrayList.equals compares their elements in order.
                if (Intrinsics.areEqual(this.v, manifest.v) && Intrinsics.areEqual(this.id, manifest.id) && this.formato == manifest.formato && this.partes.equals(manifest.partes) && this.sectores.equals(manifest.sectores) && this.bytes == manifest.bytes) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.v.hashCode() * 31;
        int result2 = (result + this.id.hashCode()) * 31;
        int result3 = (result2 + Integer.hashCode(this.formato)) * 31;
        // Each list contributes its element-based hash, so two manifests with equal lists hash
        // alike.
        int result4 = (this.partes.hashCode() + result3) * 31;
        int result5 = (this.sectores.hashCode() + result4) * 31;
        return Long.hashCode(this.bytes) + result5;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Manifiesto(v=").append(this.v).append(", id=").append(this.id).append(", formato=");
        sb.append(this.formato);
        sb.append(", partes=");
        sb.append(this.partes);
        sb.append(", sectores=");
        sb.append(this.sectores);
        sb.append(", bytes=");
        sb.append(this.bytes);
        sb.append(")");
        return sb.toString();
    }
}
