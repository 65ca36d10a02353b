package app.driver2;

/**
 * Where the text of a slide-to-confirm button stands: the paddings it rests at and how far the
 * drag has slid it.
 */
public final class SlideState {
    public final int paddingLeft;
    public final int paddingRight;
    public float offset;

    public SlideState(int paddingLeft, int paddingRight) {
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }
}
