/*
 * Passes each frame's float value from a ValueAnimator to one of four kinds of target, chosen by
 * kind: a BotonComenzar button, a FloatingBubble's scale, a WaveDotsDrawable's progress, or any
 * other View's alpha.
 */
package app.driver2

import android.animation.ValueAnimator
import android.view.View
import com.melsalix.chofer.BotonComenzar
import kotlin.math.max
import kotlin.math.sin

/**
 * kind selects the branch and must match target's real type, or the cast throws
 * ClassCastException; any kind other than 0, 1 or 2 treats target as a View.
 */
internal class AnimatorUpdateHandler(
    private val kind: Int,
    private val target: Any,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val button = target as BotonComenzar
                val iconProgress = animation.animatedValue as Float
                button.animationProgress = iconProgress
                // The drawn progress curve depends on the button's current mode
                val nextProgress = when (button.mode.ordinal) {
                    0 -> {
                        // Wraps the value into [0, 1) even when it is negative: -0.25 % 1 is
                        // -0.25, plus 1 gives 0.75, and % 1 keeps 0.75.
                        val phase = (iconProgress % 1.0f + 1.0f) % 1.0f
                        max(easeBump(phase, 0.0f, 1.0f), easeBump(phase, 0.26f, 0.85f))
                    }
                    1 -> {
                        val eased = easeFade(fractionPart(iconProgress))
                        fractionPart(iconProgress) + eased
                    }
                    // Modes 2 and 4 share one formula: the second level times 3, plus the first
                    // level.
                    2, 4 -> {
                        val first = normalizedLevel(iconProgress, 0)
                        normalizedLevel(iconProgress, 1) * 3 + first
                    }
                    3 -> {
                        var pulse = 0.0f
                        val spin = fractionPart(iconProgress) / 0.34f
                        // The pulse only applies in the first 0.34 of each cycle; at fraction
                        // 0.17, spin is 0.5, sin(π/2) is 1, so pulse is 1; from 0.34 on it stays
                        // 0.
                        if (!(spin >= 1.0f)) {
                            val wave = sin(spin * 3.141592653589793).toFloat()
                            pulse = wave * wave
                        }
                        smoothStep(fractionPart(iconProgress) / 0.34f) * 360.0f + pulse
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // Redraws only when the derived value changes, so frames that produce the same
                // value skip invalidate().
                if (nextProgress != button.lastProgress) {
                    button.lastProgress = nextProgress
                    button.invalidate()
                }
            }
            1 -> {
                val bubble = target as FloatingBubble
                bubble.scale = animation.animatedValue as Float
                bubble.bubble.invalidate()
            }
            2 -> {
                val dots = target as WaveDotsDrawable
                dots.progress = animation.animatedValue as Float
                dots.invalidateSelf()
            }
            else -> {
                val view = target as View
                view.alpha = animation.animatedValue as Float
            }
        }
    }
}
