package app.driver2;

import format.Formatter;

import hashing.Strings;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value type with twenty fields; equals and hashCode both cover every one of them.
 */
public final class ProjectInfo {
    public final String ciudad;

    public final int choferes;

    public final int choferesAntes;
    public final int viajesMes;
    public final int viajesMesPrevio;
    public final int personasMes;
    public final int misViajesMes;
    public final int totalHistorico;
    public final int hito;
    public final int dias;
    public final String aniversario;
    public final boolean joven;
    public final String frase;
    public final String fraseAutor;
    public final int demAbrieron;

    public final int demConsultaron;
    public final int demPidieron;
    public final int demSinTaxi;
    /**
     * Stored as Object, though the constructor accepts only a List.
     */
    public final Object demHoras;

    public final int demDias;

    public ProjectInfo(String ciudad, int choferes, int choferesAntes, int viajesMes, int viajesMesPrevio, int personasMes, int misViajesMes, int totalHistorico, int hito, int dias, String aniversario, boolean joven, String frase, String fraseAutor, int demAbrieron, int demConsultaron, int demPidieron, int demSinTaxi, List demHoras, int demDias) {
        // Only ciudad is checked here; equals calls equals on aniversario, frase, fraseAutor and
        // demHoras, so a null in any of them throws NullPointerException there.
        Intrinsics.checkNotNullParameter(ciudad, "ciudad");
        this.ciudad = ciudad;
        this.choferes = choferes;
        this.choferesAntes = choferesAntes;
        this.viajesMes = viajesMes;
        this.viajesMesPrevio = viajesMesPrevio;
        this.personasMes = personasMes;
        this.misViajesMes = misViajesMes;
        this.totalHistorico = totalHistorico;
        this.hito = hito;
        this.dias = dias;
        this.aniversario = aniversario;
        this.joven = joven;
        this.frase = frase;
        this.fraseAutor = fraseAutor;
        this.demAbrieron = demAbrieron;
        this.demConsultaron = demConsultaron;
        this.demPidieron = demPidieron;
        this.demSinTaxi = demSinTaxi;
        this.demHoras = demHoras;
        this.demDias = demDias;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ProjectInfo) {
            ProjectInfo projectInfo = (ProjectInfo) obj;
            // Two instances are equal only when all twenty fields match; a new field must be added
            // here and to hashCode together.
            if (Intrinsics.areEqual(this.ciudad, projectInfo.ciudad) && this.choferes == projectInfo.choferes && this.choferesAntes == projectInfo.choferesAntes && this.viajesMes == projectInfo.viajesMes && this.viajesMesPrevio == projectInfo.viajesMesPrevio && this.personasMes == projectInfo.personasMes && this.misViajesMes == projectInfo.misViajesMes && this.totalHistorico == projectInfo.totalHistorico && this.hito == projectInfo.hito && this.dias == projectInfo.dias && this.aniversario.equals(projectInfo.aniversario) && this.joven == projectInfo.joven && this.frase.equals(projectInfo.frase) && this.fraseAutor.equals(projectInfo.fraseAutor) && this.demAbrieron == projectInfo.demAbrieron && this.demConsultaron == projectInfo.demConsultaron && this.demPidieron == projectInfo.demPidieron && this.demSinTaxi == projectInfo.demSinTaxi && this.demHoras.equals(projectInfo.demHoras) && this.demDias == projectInfo.demDias) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are folded with multiplier 31 in declaration order, starting from ciudad;
        // reordering changes the hash values but not equality.
        int acc = Formatter.hashInt(this.dias, Formatter.hashInt(this.hito, Formatter.hashInt(this.totalHistorico, Formatter.hashInt(this.misViajesMes, Formatter.hashInt(this.personasMes, Formatter.hashInt(this.viajesMesPrevio, Formatter.hashInt(this.viajesMes, Formatter.hashInt(this.choferesAntes, Formatter.hashInt(this.choferes, this.ciudad.hashCode() * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31);
        int withFrase = Strings.hashString(this.frase, Formatter.hashBoolean(this.joven, Strings.hashString(this.aniversario, acc, 31), 31), 31);
        int withDem = Formatter.hashInt(this.demSinTaxi, Formatter.hashInt(this.demPidieron, Formatter.hashInt(this.demConsultaron, Formatter.hashInt(this.demAbrieron, Strings.hashString(this.fraseAutor, withFrase, 31), 31), 31), 31), 31);
        // demHoras and demDias are folded in last.
        return Integer.hashCode(this.demDias) + ((this.demHoras.hashCode() + withDem) * 31);
    }

    @Override
    public final String toString() {
        // The printed form is labelled "Proyecto".
        StringBuilder sb = new StringBuilder("Proyecto(ciudad=");
        sb.append(this.ciudad);
        sb.append(", choferes=");
        sb.append(this.choferes);
        sb.append(", choferesAntes=");
        // Each helper call appends a value, the next label, its value and the following label, so
        // calls must stay in field order.
        Formatter.appendInts(sb, this.choferesAntes, ", viajesMes=", this.viajesMes, ", viajesMesPrevio=");
        Formatter.appendInts(sb, this.viajesMesPrevio, ", personasMes=", this.personasMes, ", misViajesMes=");
        Formatter.appendInts(sb, this.misViajesMes, ", totalHistorico=", this.totalHistorico, ", hito=");
        Formatter.appendInts(sb, this.hito, ", dias=", this.dias, ", aniversario=");
        sb.append(this.aniversario);
        sb.append(", joven=");
        sb.append(this.joven);
        sb.append(", frase=");
        Formatter.appendStrings(sb, this.frase, ", fraseAutor=", this.fraseAutor, ", demAbrieron=");
        Formatter.appendInts(sb, this.demAbrieron, ", demConsultaron=", this.demConsultaron, ", demPidieron=");
        Formatter.appendInts(sb, this.demPidieron, ", demSinTaxi=", this.demSinTaxi, ", demHoras=");
        sb.append(this.demHoras);
        sb.append(", demDias=");
        sb.append(this.demDias);
        sb.append(")");
        return sb.toString();
    }
}
