/*
 * Resolves the map download for one province under the given key, never forcing navigation.
 */
package app.driver2

import com.melsalix.chofer.MainActivity

class MapItemTask(
    private val activity: MainActivity,
    private val key: String,
    private val item: Province
) {
    suspend operator fun invoke() {
        activity.resolveMapDownload(key, item, false)
    }
}
