/*
 * Mutable holder for two ints, both zero until a caller assigns them.
 */
package app.driver2;

public final class IntPair {
    public int firstValue;
    public int secondValue;

    public IntPair() {}
}
