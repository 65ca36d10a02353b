/*
 * Maps TripMode ordinals to switch case numbers: index 1 maps to 1, every other ordinal to 0.
 */
package app.driver2;

public abstract class ModeSwitchMap {
    // Switch table over the TripMode ordinals.
    public static final int[] modeSwitchMap;

    static {
        int[] map = new int[TripMode.values().length];
        try {
            map[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        modeSwitchMap = map;
    }
}
