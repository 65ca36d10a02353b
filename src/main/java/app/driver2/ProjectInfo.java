/*
 * Immutable snapshot of per-city figures: driver counts now and before, this and last month's
 * trips, people served, own trips, a historic total, a milestone, a day count, an anniversary, a
 * phrase with its author, and demand counters with an hourly list. Most values are stored twice,
 * once under a Spanish name and once under an English one, both assigned from the same constructor
 * argument. equals, hashCode and toString read only the Spanish-named fields.
 */
package app.driver2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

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
     * Declared as Object, although the constructor only accepts a List; demoHours holds the same
     * list typed as List<Object>.
     */
    public final Object demHoras;

    public final int demDias;
    /** The fields under the names showStatsDialog reads (same constructor arguments). */
    public final int drivers;
    public final int trips;
    public final int milestone;
    public final String city;
    public final boolean young;
    public final int days;
    public final String anniversary;
    public final String phrase;
    public final String phraseAuthor;
    public final List<Object> demoHours;
    public final int demoOpened;
    public final int demoConsulted;
    public final int demoRequested;
    public final int demoNoTaxi;
    public final int demoDays;
    public final int driversBefore;
    public final int tripsPrevMonth;
    public final int myTripsMonth;

    public ProjectInfo(String ciudad, int choferes, int choferesAntes, int viajesMes, int viajesMesPrevio, int personasMes, int misViajesMes, int totalHistorico, int hito, int dias, String aniversario, boolean joven, String frase, String fraseAutor, int demAbrieron, int demConsultaron, int demPidieron, int demSinTaxi, List demHoras, int demDias) {
        // Only ciudad is checked here, so a null city fails at construction rather than later.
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
        // personasMes and totalHistorico have no English twin; every other field gets one, and
        // each twin is final, so the pairs stay equal for the object's whole life.
        this.drivers = choferes;
        this.trips = viajesMes;
        this.milestone = hito;
        this.city = ciudad;
        this.young = joven;
        this.days = dias;
        this.anniversary = aniversario;
        this.phrase = frase;
        this.phraseAuthor = fraseAutor;
        this.demoHours = demHoras;
        this.demoOpened = demAbrieron;
        this.demoConsulted = demConsultaron;
        this.demoRequested = demPidieron;
        this.demoNoTaxi = demSinTaxi;
        this.demoDays = demDias;
        this.driversBefore = choferesAntes;
        this.tripsPrevMonth = viajesMesPrevio;
        this.myTripsMonth = misViajesMes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ProjectInfo) {
            ProjectInfo projectInfo = (ProjectInfo) obj;
            // Compares all twenty Spanish-named fields, with strings and the hour list compared by
            // content. It calls equals directly on aniversario, frase, fraseAutor and demHoras, so
            // these must be non-null on the receiving object.
            if (Intrinsics.areEqual(this.ciudad, projectInfo.ciudad) && this.choferes == projectInfo.choferes && this.choferesAntes == projectInfo.choferesAntes && this.viajesMes == projectInfo.viajesMes && this.viajesMesPrevio == projectInfo.viajesMesPrevio && this.personasMes == projectInfo.personasMes && this.misViajesMes == projectInfo.misViajesMes && this.totalHistorico == projectInfo.totalHistorico && this.hito == projectInfo.hito && this.dias == projectInfo.dias && this.aniversario.equals(projectInfo.aniversario) && this.joven == projectInfo.joven && this.frase.equals(projectInfo.frase) && this.fraseAutor.equals(projectInfo.fraseAutor) && this.demAbrieron == projectInfo.demAbrieron && this.demConsultaron == projectInfo.demConsultaron && this.demPidieron == projectInfo.demPidieron && this.demSinTaxi == projectInfo.demSinTaxi && this.demHoras.equals(projectInfo.demHoras) && this.demDias == projectInfo.demDias) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier hash over the fields in declaration order, built in stages. For
        // example, with ciudad hashing to 5 and choferes equal to 2, the first step gives 5 * 31 +
        // 2 = 157, and that is multiplied by 31 before choferesAntes is added. Integer overflow
        // simply wraps.
        int acc = (((((((((this.ciudad.hashCode() * 31 + Integer.hashCode(this.choferes)) * 31 + Integer.hashCode(this.choferesAntes)) * 31 + Integer.hashCode(this.viajesMes)) * 31 + Integer.hashCode(this.viajesMesPrevio)) * 31 + Integer.hashCode(this.personasMes)) * 31 + Integer.hashCode(this.misViajesMes)) * 31 + Integer.hashCode(this.totalHistorico)) * 31 + Integer.hashCode(this.hito)) * 31 + Integer.hashCode(this.dias)) * 31;
        int withFrase = (((acc + this.aniversario.hashCode()) * 31 + Boolean.hashCode(this.joven)) * 31 + this.frase.hashCode()) * 31;
        int withDem = (((((withFrase + this.fraseAutor.hashCode()) * 31 + Integer.hashCode(this.demAbrieron)) * 31 + Integer.hashCode(this.demConsultaron)) * 31 + Integer.hashCode(this.demPidieron)) * 31 + Integer.hashCode(this.demSinTaxi)) * 31;
        // demHoras is folded in before demDias, which keeps declaration order. Reordering the
        // fields would change every hash value, but the hash would still match equals.
        return Integer.hashCode(this.demDias) + ((this.demHoras.hashCode() + withDem) * 31);
    }

    @Override
    public final String toString() {
        // Prints under the label "Proyecto" with Spanish field names only.
        StringBuilder sb = new StringBuilder("Proyecto(ciudad=");
        sb.append(this.ciudad);
        sb.append(", choferes=");
        sb.append(this.choferes);
        sb.append(", choferesAntes=");
        // Each chain appends a value, the next label, its value and the following label, so the
        // chains must stay in field order.
        sb.append(this.choferesAntes).append(", viajesMes=").append(this.viajesMes).append(", viajesMesPrevio=");
        sb.append(this.viajesMesPrevio).append(", personasMes=").append(this.personasMes).append(", misViajesMes=");
        sb.append(this.misViajesMes).append(", totalHistorico=").append(this.totalHistorico).append(", hito=");
        sb.append(this.hito).append(", dias=").append(this.dias).append(", aniversario=");
        sb.append(this.aniversario);
        sb.append(", joven=");
        sb.append(this.joven);
        sb.append(", frase=");
        sb.append(this.frase).append(", fraseAutor=").append(this.fraseAutor).append(", demAbrieron=");
        sb.append(this.demAbrieron).append(", demConsultaron=").append(this.demConsultaron).append(", demPidieron=");
        sb.append(this.demPidieron).append(", demSinTaxi=").append(this.demSinTaxi).append(", demHoras=");
        sb.append(this.demHoras);
        sb.append(", demDias=");
        sb.append(this.demDias);
        sb.append(")");
        return sb.toString();
    }
}
