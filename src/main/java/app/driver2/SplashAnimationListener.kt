/*
 * Drives two splash animations from an animator's Float value, with whatToUpdate choosing which
 * one. With 0, the value is elapsed milliseconds, turned into five staggered progress fields of
 * SplashView (some eased by the decelerate or overshoot interpolator) before a redraw. Any other
 * value treats it as 0..1 progress for a ScaleDrawable level and a second drawable's alpha.
 */
package app.driver2

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.graphics.drawable.ScaleDrawable
import android.widget.Button
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator

class SplashAnimationListener(val target: Drawable.Callback, val decelerator: Any,
                              val overshooter: Any, val whatToUpdate: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (whatToUpdate) {
            // Fases de la animación según el tiempo transcurrido en milisegundos.

            0 -> {
                val canvasView = target as SplashView
                val decelerator = decelerator as DecelerateInterpolator
                val overshooter = overshooter as OvershootInterpolator
                val progress = animator.animatedValue as Float
                // The time windows overlap: path 0–800, icons 300–900, ring 300–560, dashes
                // 520–1180 and pins 1150–1450. At 600 ms, for example, path and icons are still
                // inside their windows while the ring's window has already ended.
                canvasView.pathP = decelerator.getInterpolation(SplashView.progressFraction(progress, 0f, 800f))
                canvasView.iconsP = SplashView.progressFraction(progress, 300f, 900f)
                canvasView.ringP = overshooter.getInterpolation(SplashView.progressFraction(progress, 300f, 560f))
                canvasView.dashesP = SplashView.progressFraction(progress, 520f, 1180f)
                canvasView.pinsP = overshooter.getInterpolation(SplashView.progressFraction(progress, 1150f, 1450f))
                canvasView.invalidate()
            }

            // Nivel 0 → 10000 del ScaleDrawable; el otro Drawable aparece a partir del 40 %.
            else -> {
                val target = target as ScaleDrawable
                val drawable = decelerator as Drawable
                val button = overshooter as Button
                val progress = animator.animatedValue as Float
                target.level = (10000 * progress.coerceIn(0f, 1f)).toInt()
                // Alpha stays 0 up to progress 0.4 and reaches 255 at 1. For example, 0.7 gives
                // (0.3 / 0.6) = 0.5, so alpha is 127 and the level is 7000.
                drawable.alpha = (255 * ((progress - 0.4f) / 0.6f).coerceIn(0f, 1f)).toInt()
                button.invalidate()
            }
        }
    }
}
