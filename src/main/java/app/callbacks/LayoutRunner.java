package app.callbacks;

import android.view.HapticFeedbackConstants;

import app.driver2.FloatingBubble;

/**
 * Delayed runnable of the chat bubble: fired 450 ms after a touch goes down on it, it turns the
 * press into a drag unless the finger has already lifted or moved away.
 */
public final class LayoutRunner implements Runnable {
    public final int kind;
    public final Object target;

    public LayoutRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        FloatingBubble bubble = (FloatingBubble) this.target;
        // moved stays true while the finger is down; dragging is set by a move of more than 8 dp.
        if (!bubble.moved || bubble.dragging) {
            return;
        }
        bubble.pendingDrag = true;
        bubble.bubble.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }
}
