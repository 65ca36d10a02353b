package app.driver2

import android.content.Context

/** [value] dp in pixels on this context's screen. */
fun Context.dp(value: Int): Int = DriverUtils.dpToPx(this, value)
