/*
 * Value record of a code, a URL, three counts and an optional zone bonus text. equals compares all
 * six fields, and hashCode combines them in the same order with the 31 multiplier. Only a null
 * bonoZona counts as 0, so codigo and url must be non-null to hash.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class Tarjeta {
    public final String codigo;
    public final String url;
    public final int bono;
    public final int clientes;
    public final int canjes;
    public final String bonoZona;

    public Tarjeta(String codigo, String url, int bono, int clientes, int canjes, String bonoZona) {
        this.codigo = codigo;
        this.url = url;
        this.bono = bono;
        this.clientes = clientes;
        this.canjes = canjes;
        this.bonoZona = bonoZona;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Tarjeta)) {
            return false;
        }
        Tarjeta tarjeta = (Tarjeta) obj;
        if (!Intrinsics.areEqual(this.codigo, tarjeta.codigo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, tarjeta.url)) {
            return false;
        }
        if (this.bono != tarjeta.bono) {
            return false;
        }
        if (this.clientes != tarjeta.clientes) {
            return false;
        }
        if (this.canjes != tarjeta.canjes) {
            return false;
        }
        return Intrinsics.areEqual(this.bonoZona, tarjeta.bonoZona);
    }

    @Override
    public final int hashCode() {
        // For example, codigo "A", url "B", all counts 0 and bonoZona null give 1921847201.
        int iB = (((((this.codigo.hashCode() * 31 + this.url.hashCode()) * 31 + Integer.hashCode(this.bono)) * 31 + Integer.hashCode(this.clientes)) * 31) + Integer.hashCode(this.canjes)) * 31;
        String str = this.bonoZona;
        return iB + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sbN = new StringBuilder("Tarjeta(codigo=").append(this.codigo).append(", url=").append(this.url).append(", bono=");
        sbN.append(this.bono).append(", clientes=").append(this.clientes).append(", canjes=");
        sbN.append(this.canjes);
        sbN.append(", bonoZona=");
        sbN.append(this.bonoZona);
        sbN.append(")");
        return sbN.toString();
    }
}
