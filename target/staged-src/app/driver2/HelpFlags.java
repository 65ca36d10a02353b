package app.driver2;

/**
 * Two flags compared by value. The field names differ from the labels printed by toString.
 */
public final class HelpFlags {

    public final boolean hourSurcharge;
    public final boolean extraSurcharge;


    public HelpFlags(boolean exclusivo, boolean escala) {
        this.hourSurcharge = exclusivo;
        this.extraSurcharge = escala;
    }


    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof HelpFlags)) {
                return false;
            }
            HelpFlags other = (HelpFlags) o;
            if (this.hourSurcharge != other.hourSurcharge || this.extraSurcharge != other.extraSurcharge) {
                return false;
            }
        }
        return true;
    }


    public final int hashCode() {
        return Boolean.hashCode(this.extraSurcharge) + (Boolean.hashCode(this.hourSurcharge) * 31);
    }


    public final String toString() {
        // Labels are kept short: hora and xtra.
        return "Ayuda(hora=" + this.hourSurcharge + ", xtra=" + this.extraSurcharge + ")";
    }
}
