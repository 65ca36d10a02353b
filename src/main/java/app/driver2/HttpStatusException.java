package app.driver2;

/** Error HTTP con su código de estado. */
public final class HttpStatusException extends Exception {
    /**
     * The code is kept only in the message, for example "HTTP 404".
     */
    public HttpStatusException(int code) {
        super("HTTP " + code);
    }
}
