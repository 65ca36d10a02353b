/*
 * Takes the province at index from the list and resolves its map download, passing forceOpen
 * through; an out-of-range index throws.
 */
package app.driver2

import com.melsalix.chofer.MainActivity

class MapSelectTask(
    private val activity: MainActivity,
    private val url: String,
    private val items: ArrayList<Province>,
    private val index: Int,
    private val forceOpen: Boolean
) {
    suspend operator fun invoke() {
        val province = items[index]
        activity.resolveMapDownload(url, province, forceOpen)
    }
}
