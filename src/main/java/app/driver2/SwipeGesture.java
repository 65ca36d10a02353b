/*
 * Tracks one swipe gesture: its state, the drag start point, the distance dragged, and whether it
 * moved. The width, slop and vertical limit are fixed at construction. finish() returns the
 * tracker to REPOSO with zero distance and moved cleared. It reports VOLVER if the gesture was
 * active, otherwise NADA.
 */
package app.driver2;

public final class SwipeGesture {
    public final float trackWidth;
    public final float touchSlop;
    public final float maxVertical;
    public AlarmState state;
    public long downTime;
    public float dragStartX;
    public float dragStartY;
    public float dragDistance;
    public boolean moved;

    public SwipeGesture(float trackWidth, float touchSlop, float maxVertical) {
        this.trackWidth = trackWidth;
        this.touchSlop = touchSlop;
        this.maxVertical = maxVertical;
        this.state = AlarmState.REPOSO;
        this.downTime = Long.MIN_VALUE;
    }

    public final ScreenAction finish() {
        boolean hadDuda = this.state == AlarmState.DUDA;
        boolean hadArrastre = this.state == AlarmState.ARRASTRE;
        boolean startedDrag = this.dragDistance > 0.0f;
        // Any one sign of activity is enough. For example, state REPOSO with a dragDistance of 3
        // still gives VOLVER, and only REPOSO with a distance of 0 or less gives NADA.
        boolean active = hadDuda || hadArrastre || startedDrag;
        this.state = AlarmState.REPOSO;
        this.dragDistance = 0.0f;
        this.moved = false;
        return active ? ScreenAction.VOLVER : ScreenAction.NADA;
    }
}
