/*
 * Updates a view on every animator frame, with whatToUpdate choosing the action: 0 sets a
 * Drawable's alpha from the animated Int and redraws the button, and any other value moves a
 * TextView counter from seal.before toward seal.current.
 */
package app.driver2

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.widget.Button
import android.widget.TextView

class AnimationTickListener(val whatToUpdate: Int, val target: Any, val seal: Any) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (whatToUpdate) {
            // Opacidad (0..255) de un Drawable del botón.

            0 -> {
                val drawable = target as Drawable
                val button = seal as Button
                drawable.alpha = animator.animatedValue as Int
                button.invalidate()
            }

            // El contador sube con desaceleración: rápido al principio y suave al llegar.
            else -> {
                val animatedView = target as TextView
                val seal = seal as Seal
                val before = seal.before
                val current = seal.current
                // f is the remaining fraction, clamped to 0..1. The value is (1 − f³)·(current −
                // before) + before. For example, before 1000, current 2000 and fraction 0.5 give f
                // 0.5, then 1 − 0.125 = 0.875, so the counter shows 1875.
                val f = 1f - animator.animatedFraction.coerceIn(0f, 1f)
                val value = Math.round((1f - f * f * f) * (current - before) + before)
                animatedView.text = DriverUtils.formatThousands(value) + " CUP"
            }
        }
    }
}
