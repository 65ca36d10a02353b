package app.driver2;

import android.view.ViewTreeObserver;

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
                f1.o_2 ref = (f1.o_2) target;
                ((e1.a_2) ref.b).h();
                return;
            }
            default: {
                SosSlider sosSlider = (SosSlider) target;
                // Losing window focus applies the slider's current state, since that gesture
                // receives no further touch input.
                if (!hasFocus) {
                    sosSlider.applyAction(sosSlider.slideState.current());
                }
                return;
            }
        }
    }
}
