package app.driver2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Value holder compared on all three fields. hashCode is ((avisar*31)+marcas)*31+pendientes,
 * consistent with equals. Fields must be non-null since equals and hashCode call them.
 */
public final class Disparo {
    public final List avisar;
    public final LinkedHashMap marcas;
    public final ArrayList pendientes;

    public Disparo(List list, LinkedHashMap linkedHashMap, ArrayList arrayList) {
        this.avisar = list;
        this.marcas = linkedHashMap;
        this.pendientes = arrayList;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof app.driver2.Disparo) {
                app.driver2.Disparo disparo = (app.driver2.Disparo) obj;
                if (this.avisar.equals(disparo.avisar) && this.marcas.equals(disparo.marcas) && this.pendientes.equals(disparo.pendientes)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.pendientes.hashCode() + ((this.marcas.hashCode() + (this.avisar.hashCode() * 31)) * 31);
    }

    public final String toString() {
        List list = this.avisar;
        LinkedHashMap linkedHashMap = this.marcas;
        ArrayList arrayList = this.pendientes;
        return "Disparo(avisar=" + list + ", marcas=" + linkedHashMap + ", pendientes=" + arrayList + ")";
    }
}
