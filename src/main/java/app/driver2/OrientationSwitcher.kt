/*
 * Rearranges the panel's side buttons for a new orientation: in compact mode each gap moves from
 * the top margin to the start margin, 12 dp for the report button and 4 dp for the others.
 */
package app.driver2

import android.widget.LinearLayout

class OrientationSwitcher(private val panel: TripPanel, private val nuevaOrientacion: Int, private val compacta: Boolean) : Runnable {
    override fun run() {
        val lanes = panel.sideButtons
        if (lanes.orientation == nuevaOrientacion) return
        // Child 0 keeps its margins.
        for (i in 1 until lanes.childCount) {
            val hijo = lanes.getChildAt(i)
            val lp = hijo.layoutParams as LinearLayout.LayoutParams
            val margen = panel.dp(if (hijo === panel.reportButton) 12 else 4)
            lp.topMargin = if (compacta) 0 else margen
            lp.marginStart = if (compacta) margen else 0
            hijo.layoutParams = lp
        }
        lanes.orientation = nuevaOrientacion
    }
}
