package app.driver2;

// Qué hacer con algo pendiente: subirlo, tirarlo avisando o conservarlo para reintentar.
public enum PhotoAction {
    /**
     * Declaration order sets ordinal(), so reordering changes ordinal() and compareTo results.
     */
    SUBIR,
    TIRAR_Y_DECIR,
    CONSERVAR_Y_REINTENTAR
}
