package app.driver2;

public final class TouchState {
    public final float slop;

    public Object target;


    public GestureState mode;


    public float bestDistance;

    public float startX;

    public float startY;


    public Object pending;

    public TouchState(float f) {
        this.slop = f;
        // Starts at rest. bestDistance starts at Float.MAX_VALUE, so any measured distance is
        // smaller.
        this.mode = GestureState.REPOSO;
        this.bestDistance = Float.MAX_VALUE;
    }

    /**
     * Always ends in reset(), which sets REPOSO and clears target. pending and bestDistance are
     * left unchanged.
     */
    public final void finish() {
        if (this.mode != GestureState.ARRASTRE) {
            GestureState saliendo = GestureState.SALIENDO;
        }
        reset();
    }

    public final void reset() {
        this.mode = GestureState.REPOSO;
        this.target = null;
    }
}
