package app.driver2;

/**
 * Pulse style of the start-shift button. DEFAULT draws no ripple, RIPPLE one ripple per cycle,
 * RINGS two staggered rings, SWEEP a turning arc and HOY the gold halo.
 * Declaration order fixes ordinal(), which the button's drawing switches on.
 */
public enum HelperState {
    DEFAULT,
    RIPPLE,
    RINGS,
    SWEEP,
    HOY
}
