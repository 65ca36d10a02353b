/*
 * Value record of a province string and two boolean switches, compared and hashed on all three
 * fields. The province is checked non-null at construction, which hashCode relies on. toString
 * prints the fields under the labels prov, cartografia and base.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class StartInfo {
    public final boolean baseEnabled;
    public final boolean mapEnabled;
    public final String province;

    public StartInfo(final String province, final boolean mapEnabled, final boolean baseEnabled) {
        Intrinsics.checkNotNullParameter(province, "prov");
        this.province = province;
        this.mapEnabled = mapEnabled;
        this.baseEnabled = baseEnabled;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof StartInfo)) {
                return false;
            }
            final StartInfo startInfo = (StartInfo)o;
            if (!Intrinsics.areEqual(this.province, startInfo.province) || this.mapEnabled != startInfo.mapEnabled || this.baseEnabled != startInfo.baseEnabled) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: province hash p, mapEnabled true and baseEnabled false give (p*31 + 1231)*31 +
        // 1237, since Boolean.hashCode is 1231 for true and 1237 for false.
        return Boolean.hashCode(this.baseEnabled) + (this.province.hashCode() * 31 + Boolean.hashCode(this.mapEnabled)) * 31;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Inicio(prov=");
        sb.append(this.province);
        sb.append(", cartografia=");
        sb.append(this.mapEnabled);
        sb.append(", base=");
        sb.append(this.baseEnabled);
        sb.append(")");
        return sb.toString();
    }
}
