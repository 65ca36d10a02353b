package app.driver2;

/** A tone entry: stored key plus display name. */
public final class Tone {
    public final String clave;
    public final String nombre;

    public Tone(String clave, String nombre) {
        this.clave = clave;
        this.nombre = nombre;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        else if (!(other instanceof Tone))
            return false;
        Tone that = (Tone) other;
        if (!f1.h_2.a(clave, that.clave))
            return false;
        return f1.h_2.a(nombre, that.nombre);
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on both fields, so neither field may be null here.
        int result = this.clave.hashCode();
        // Both fields feed the hash, which keeps it consistent with equals.
        return result * 31 + this.nombre.hashCode();
    }

    @Override
    public final String toString() {
        return g.d_2.g("Tono(clave=", clave, ", nombre=", nombre, ")");
    }
}
