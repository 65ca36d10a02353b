/*
 * Immutable value record of 22 settlement values for one trip: eighteen ints, four booleans, an
 * optional `viajeId` and a required `cobraMoneda`. The constructor rejects a null `cobraMoneda`
 * and then stores every argument unchanged. All fields are public and final, so callers can read
 * them directly; the getters cover only a subset. `equals`, `hashCode` and `toString` each walk
 * all 22 fields in declaration order, so two instances built from the same arguments compare
 * equal, hash alike and print the same text.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class CierreCuentas {
    public final int precio;
    public final int cobrado;
    public final int tarifaBase;
    public final int cargoEspera;
    public final int cargoExtra;
    public final int esperaMin;
    public final int promocion;
    public final int saldoCliente;
    public final int subida;
    public final int creditoChofer;
    public final boolean aCuentaDelPasajero;
    public final int aCuentaCup;
    public final int recargoTransfer;
    public final int transferPct;
    public final int comision;
    public final boolean esTransfer;
    public final boolean esEnvio;
    public final int entregaNegocio;
    public final boolean pideCodigo;
    /**
     * May be null: `equals` compares it null-safely, `hashCode` treats null as 0, and `toString`
     * prints it as "null".
     */
    public final String viajeId;
    public final int pagaNegocio;
    /**
     * Never null after construction, which is why `hashCode` and `equals` use it without a null
     * guard.
     */
    public final String cobraMoneda;

    public CierreCuentas(int precio, int cobrado, int tarifaBase, int cargoEspera, int cargoExtra, int esperaMin, int promocion, int saldoCliente, int subida, int creditoChofer, boolean aCuentaDelPasajero, int aCuentaCup, int recargoTransfer, int transferPct, int comision, boolean esTransfer, boolean esEnvio, int entregaNegocio, boolean pideCodigo, String viajeId, int pagaNegocio, String cobraMoneda) {
        // Runs before any assignment, so a null currency throws and no partially built instance
        // ever exists.
        Intrinsics.checkNotNullParameter(cobraMoneda, "cobraMoneda");
        this.precio = precio;
        this.cobrado = cobrado;
        this.tarifaBase = tarifaBase;
        this.cargoEspera = cargoEspera;
        this.cargoExtra = cargoExtra;
        this.esperaMin = esperaMin;
        this.promocion = promocion;
        this.saldoCliente = saldoCliente;
        this.subida = subida;
        this.creditoChofer = creditoChofer;
        this.aCuentaDelPasajero = aCuentaDelPasajero;
        this.aCuentaCup = aCuentaCup;
        this.recargoTransfer = recargoTransfer;
        this.transferPct = transferPct;
        this.comision = comision;
        this.esTransfer = esTransfer;
        this.esEnvio = esEnvio;
        this.entregaNegocio = entregaNegocio;
        this.pideCodigo = pideCodigo;
        this.viajeId = viajeId;
        this.pagaNegocio = pagaNegocio;
        this.cobraMoneda = cobraMoneda;
    }

    public final boolean getACuentaDelPasajero() {
        return this.aCuentaDelPasajero;
    }

    public final String getCobraMoneda() {
        return this.cobraMoneda;
    }

    public final int getCobrado() {
        return this.cobrado;
    }

    public final int getEntregaNegocio() {
        return this.entregaNegocio;
    }

    public final int getPagaNegocio() {
        return this.pagaNegocio;
    }

    /**
     * Compares fields in declaration order and returns false at the first mismatch. Any subclass
     * or other type is unequal because the class is final and `instanceof` is required.
     */
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CierreCuentas)) {
            return false;
        }
        CierreCuentas other = (CierreCuentas) obj;
        if (this.precio != other.precio) return false;
        if (this.cobrado != other.cobrado) return false;
        if (this.tarifaBase != other.tarifaBase) return false;
        if (this.cargoEspera != other.cargoEspera) return false;
        if (this.cargoExtra != other.cargoExtra) return false;
        if (this.esperaMin != other.esperaMin) return false;
        if (this.promocion != other.promocion) return false;
        if (this.saldoCliente != other.saldoCliente) return false;
        if (this.subida != other.subida) return false;
        if (this.creditoChofer != other.creditoChofer) return false;
        if (this.aCuentaDelPasajero != other.aCuentaDelPasajero) return false;
        if (this.aCuentaCup != other.aCuentaCup) return false;
        if (this.recargoTransfer != other.recargoTransfer) return false;
        if (this.transferPct != other.transferPct) return false;
        if (this.comision != other.comision) return false;
        if (this.esTransfer != other.esTransfer) return false;
        if (this.esEnvio != other.esEnvio) return false;
        if (this.entregaNegocio != other.entregaNegocio) return false;
        if (this.pideCodigo != other.pideCodigo) return false;
        // `Intrinsics.areEqual` treats two null ids as equal and a null against a non-null id as
        // unequal, without throwing.
        if (!Intrinsics.areEqual(this.viajeId, other.viajeId)) return false;
        if (this.pagaNegocio != other.pagaNegocio) return false;
        if (!Intrinsics.areEqual(this.cobraMoneda, other.cobraMoneda)) return false;
        return true;
    }

    public final boolean getPideCodigo() {
        return this.pideCodigo;
    }

    public final int getPromocion() {
        return this.promocion;
    }

    public final int getSubida() {
        return this.subida;
    }

    public final int getTarifaBase() {
        return this.tarifaBase;
    }

    /**
     * Uses the usual 31-multiplier fold, with int overflow wrapping silently.
     * `Integer.hashCode(x)` is `x` itself, so for example `precio` = 5 starts the fold at 155.
     * `Boolean.hashCode` adds 1231 for true and 1237 for false.
     */
    public final int hashCode() {
        int result = Integer.hashCode(this.precio) * 31;
        result = (result + Integer.hashCode(this.cobrado)) * 31;
        result = (result + Integer.hashCode(this.tarifaBase)) * 31;
        result = (result + Integer.hashCode(this.cargoEspera)) * 31;
        result = (result + Integer.hashCode(this.cargoExtra)) * 31;
        result = (result + Integer.hashCode(this.esperaMin)) * 31;
        result = (result + Integer.hashCode(this.promocion)) * 31;
        result = (result + Integer.hashCode(this.saldoCliente)) * 31;
        result = (result + Integer.hashCode(this.subida)) * 31;
        result = (result + Integer.hashCode(this.creditoChofer)) * 31;
        result = (result + Boolean.hashCode(this.aCuentaDelPasajero)) * 31;
        result = (result + Integer.hashCode(this.aCuentaCup)) * 31;
        result = (result + Integer.hashCode(this.recargoTransfer)) * 31;
        result = (result + Integer.hashCode(this.transferPct)) * 31;
        result = (result + Integer.hashCode(this.comision)) * 31;
        result = (result + Boolean.hashCode(this.esTransfer)) * 31;
        result = (result + Boolean.hashCode(this.esEnvio)) * 31;
        result = (result + Integer.hashCode(this.entregaNegocio)) * 31;
        result = (result + Boolean.hashCode(this.pideCodigo)) * 31;
        // A null `viajeId` contributes 0, so it cannot throw here and stays consistent with
        // `equals`.
        result = (result + (this.viajeId == null ? 0 : this.viajeId.hashCode())) * 31;
        result = (result + Integer.hashCode(this.pagaNegocio)) * 31;
        // The last field is added without a final multiplication by 31. Dereferencing it directly
        // relies on the constructor's non-null check.
        return this.cobraMoneda.hashCode() + result;
    }

    public final int getTransferPct() {
        return this.transferPct;
    }

    /**
     * Output has the form "CierreCuentas(precio=…, …, cobraMoneda=…)" with every field in
     * declaration order. Booleans appear as true/false.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("CierreCuentas(precio=").append(this.precio).append(", cobrado=").append(this.cobrado).append(", tarifaBase=");
        sb.append(this.tarifaBase).append(", cargoEspera=").append(this.cargoEspera).append(", cargoExtra=");
        sb.append(this.cargoExtra).append(", esperaMin=").append(this.esperaMin).append(", promocion=");
        sb.append(this.promocion).append(", saldoCliente=").append(this.saldoCliente).append(", subida=");
        sb.append(this.subida).append(", creditoChofer=").append(this.creditoChofer).append(", aCuentaDelPasajero=");
        sb.append(this.aCuentaDelPasajero);
        sb.append(", aCuentaCup=");
        sb.append(this.aCuentaCup);
        sb.append(", recargoTransfer=");
        sb.append(this.recargoTransfer).append(", transferPct=").append(this.transferPct).append(", comision=");
        sb.append(this.comision);
        sb.append(", esTransfer=");
        sb.append(this.esTransfer);
        sb.append(", esEnvio=");
        sb.append(this.esEnvio);
        sb.append(", entregaNegocio=");
        sb.append(this.entregaNegocio);
        sb.append(", pideCodigo=");
        sb.append(this.pideCodigo);
        sb.append(", viajeId=");
        sb.append(this.viajeId);
        sb.append(", pagaNegocio=");
        sb.append(this.pagaNegocio);
        sb.append(", cobraMoneda=");
        sb.append(this.cobraMoneda);
        sb.append(")");
        return sb.toString();
    }
}
