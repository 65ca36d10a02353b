/*
 * Reacts to values collected from a flow, with `kind` fixed at construction choosing the reaction.
 * Kind 0 renders the emitted value as a `TripState`. Kind 1 ignores the value and re-renders from
 * `RideStore.store`. Any other kind, only while the activity is in the foreground, repositions the
 * banner and briefly pulses its bubble.
 */
package app.driver2

import android.animation.ValueAnimator
import android.provider.Settings
import android.view.View
import android.view.accessibility.AccessibilityManager
import com.melsalix.chofer.MainActivity
import kotlinx.coroutines.flow.FlowCollector

internal class TripEventHandler(
    private val activity: MainActivity,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // The unchecked cast throws if this handler collects a flow of anything other than
            // `TripState`.
            0 -> activity.updateScreen(value as TripState)
            // Any ride change re-renders from the current screen state
            1 -> activity.updateScreen(RideStore.store.value as TripState)
            // Otherwise pulse the banner bubble when animations are allowed
            else -> if (MainActivity.inForeground) {
                val banner = activity.bannerHandler.value
                banner.updatePosition()
                val host = banner.activity
                // The pulse runs only when the bubble is visible, accessibility services are off
                // and the global animator scale is not 0. The scale defaults to 1.0 when the
                // setting is absent.
                val manager = host.getSystemService("accessibility") as AccessibilityManager
                if (banner.bubble.visibility == View.VISIBLE && !manager.isEnabled &&
                    Settings.Global.getFloat(
                        host.contentResolver,
                        "animator_duration_scale",
                        1.0f
                    ) != 0.0f
                ) {
                    // Scales 1.0 to 1.12 and back within 260 ms.
                    ValueAnimator.ofFloat(
                        1.0f,
                        1.12f,
                        1.0f
                    )
                        .run {
                            duration = 260L
                            addUpdateListener(AnimatorUpdateHandler(1, banner))
                            start()
                        }
                }
            }
        }
    }
}
