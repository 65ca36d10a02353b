package app.driver2;

/** ConfirmAction's name for reading the driver id out of a session token. */
public final class TokenUtils {
    private TokenUtils() {
    }

    /** The driver id of the token (DriverHelpers.decodeDriverId); null when it has none. */
    public static Integer parseId(String token) {
        return DriverHelpers.decodeDriverId(token);
    }
}
