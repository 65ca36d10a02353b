package app.driver2;

/**
 * A place prepared for the text search: its normalized name and its words, each preceded by a
 * space, so a term matches a whole word start with contains(" " + term).
 */
public final class PlaceCandidate {
    public final String nombre;
    public final String palabras;
    public final String palabrasExtra;

    public PlaceCandidate(String nombre, String palabras, String palabrasExtra) {
        this.nombre = nombre;
        this.palabras = palabras;
        this.palabrasExtra = palabrasExtra;
    }
}
