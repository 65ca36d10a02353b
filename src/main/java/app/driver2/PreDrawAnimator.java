/*
 * Starts the welcome overlay's entrance animation on the first pre-draw pass, when the splash view
 * has its size. It resets the splash progress values, slides six icons in with staggered delays,
 * and runs a 1450 ms value animator whose updates drive the splash drawing. It then brings in the
 * named text views at later offsets. The listener removes itself first, so it fires once.
 */
package app.driver2;

import android.animation.ValueAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.melsalix.chofer.R;

public final class PreDrawAnimator implements ViewTreeObserver.OnPreDrawListener {
    public final WelcomeOverlay host;

    public PreDrawAnimator(WelcomeOverlay welcomeOverlay) {
        this.host = welcomeOverlay;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        WelcomeOverlay welcomeOverlay = this.host;
        // Removed before any other work so later frames don't restart the animation; returning
        // true lets this frame draw.
        welcomeOverlay.root.getViewTreeObserver().removeOnPreDrawListener(this);
        // If the overlay was dismissed before its first draw, nothing is animated.
        if (welcomeOverlay.dismissed) {
            return true;
        }
        SplashView splashView = welcomeOverlay.overlayView;
        if (splashView != null) {
            splashView.pathP = 0.0f;
            splashView.iconsP = 0.0f;
            splashView.dashesP = 0.0f;
            splashView.ringP = 0.0f;
            splashView.pinsP = 0.0f;
            float f = splashView.getResources().getDisplayMetrics().density;
            DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(2.0f);
            // Takes the larger of the view width and the screen width, so icons start off-screen
            // even if the view is not measured yet; side icons begin 60% of that away, left ones
            // on the negative side.
            float max = Math.max(splashView.getWidth(), splashView.getResources().getDisplayMetrics().widthPixels);
            SplashView.animateIn(decelerateInterpolator, splashView.iconMidLeft, 380L, 650L, (-max) * 0.6f, 0.0f, 96);
            SplashView.animateIn(decelerateInterpolator, splashView.iconLeft, 480L, 650L, (-max) * 0.6f, 0.0f, 96);
            SplashView.animateIn(decelerateInterpolator, splashView.iconMidRight, 430L, 650L, max * 0.6f, 0.0f, 96);
            SplashView.animateIn(decelerateInterpolator, splashView.iconRight, 530L, 650L, max * 0.6f, 0.0f, 96);
            // The top and center icons move vertically instead, by density-scaled offsets of -28
            // and 36.
            SplashView.animateIn(decelerateInterpolator, splashView.iconTop, 560L, 600L, 0.0f, (-28) * f, 80);
            SplashView.animateIn(decelerateInterpolator, splashView.iconCenter, 850L, 650L, 0.0f, 36 * f, 16);
            // Animates 0 to 1450 over 1450 ms with a null interpolator, which ValueAnimator treats
            // as linear, so the value tracks elapsed milliseconds; the listener applies its own
            // decelerate and overshoot curves.
            ValueAnimator duration = ValueAnimator.ofFloat(0.0f, 1450.0f).setDuration(1450L);
            duration.setInterpolator(null);
            OvershootInterpolator overshootInterpolator = new OvershootInterpolator(2.5f);
            duration.addUpdateListener(new SplashAnimationListener(splashView, decelerateInterpolator, overshootInterpolator, 0));
            duration.start();
            splashView.animator = duration;
        }
        // Text views start at increasing delays from 1250 to 1680 ms, after the last icon begins
        // at 850 ms.
        welcomeOverlay.animateViewIn(R.id.textAppName, 1250L);
        welcomeOverlay.animateViewIn(R.id.tvTagline, 1350L);
        welcomeOverlay.animateViewIn(R.id.tvF1Driver, 1480L);
        welcomeOverlay.animateViewIn(R.id.tvF1Number, 1540L);
        welcomeOverlay.animateViewIn(R.id.tvF1Label, 1600L);
        welcomeOverlay.animateViewIn(R.id.layoutInfo, 1680L);
        return true;
    }
}
