package app.driver2;

/**
 * Thrown on a 401 reply: a wrong phone or PIN, or a rejected code. Only its type carries meaning.
 */
public final class UnauthorizedException extends Exception {
}
