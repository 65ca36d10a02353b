/*
 * Two horizontal directions, each carrying a sign: IZQUIERDA -1 and DERECHA +1.
 */
package app.driver2;

public enum Direction {
    IZQUIERDA(-1),
    DERECHA(1);

    public final int sign;

    Direction(int i) {
        this.sign = i;
    }
}
