package app.driver2

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import kotlin.math.PI
import kotlin.math.min
import kotlin.math.sin

/**
 * Three white dots in a row that rise one after another as [progress] runs through each cycle; an
 * animator sets progress and calls invalidateSelf.
 */
class WaveDotsDrawable : Drawable() {
    var progress = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = -1 }

    override fun draw(canvas: Canvas) {
        val b = bounds
        val radius = min(b.width() / 10f, b.height() / 4f)
        val step = b.width() / 3f
        for (i in 0 until 3) {
            // Each dot is staggered by normalizedLevel; -1 means it rests on the baseline.
            val level = normalizedLevel(progress, i)
            val lift = if (level < 0f) 0f else sin(PI * level).toFloat() * radius * 1.5f
            canvas.drawCircle(b.left + step * (i + 0.5f), b.exactCenterY() + radius - lift, radius, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
