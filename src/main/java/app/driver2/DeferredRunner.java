/*
 * When run, scrolls the given trip status card to its button; every mode value takes that same
 * path.
 */
package app.driver2;

public final class DeferredRunner implements Runnable {
    public final int mode;
    public final TripStatusCard target;

    public DeferredRunner(TripStatusCard target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                target.scrollToButton();
                break;
            case 1:
                target.scrollToButton();
                break;
            default:
                target.scrollToButton();
                break;
        }
    }
}
