/*
 * Window focus listener whose kind picks the reaction: kind 0 runs a function held in a shared
 * reference on every change of focus, in either direction, and other kinds end a SosSlider gesture
 * when focus is lost.
 */
package app.driver2;

import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class FocusChangeListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        switch (kind) {
            case 0: {
                Ref.ObjectRef ref = (Ref.ObjectRef) target;
                ((Function0) ref.element).invoke();
                return;
            }
            default: {
                SosSlider sosSlider = (SosSlider) target;
                // Losing window focus ends the slider's gesture and applies its result, since that
                // gesture receives no further touch input.
                if (!hasFocus) {
                    sosSlider.applyAction(sosSlider.slideState.finish());
                }
                return;
            }
        }
    }
}
