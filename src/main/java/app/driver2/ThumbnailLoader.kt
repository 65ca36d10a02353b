/*
 * Loads a thumbnail bitmap on the IO dispatcher through ApiClient.loadThumbnail, then appends it
 * to the container as a center-cropped image view.
 */
package app.driver2

import android.widget.ImageView
import android.widget.LinearLayout
import com.melsalix.chofer.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Carga una miniatura y la agrega al contenedor. */
suspend fun ThumbnailLoader(url: String, cacheKey: String, container: LinearLayout, activity: MainActivity) {
    // A null bitmap ends the call without adding any view.
    val bmp = withContext(Dispatchers.IO) { ApiClient.loadThumbnail(cacheKey, url) } ?: return
    container.addView(ImageView(activity).apply {
        setImageBitmap(bmp)
        scaleType = ImageView.ScaleType.CENTER_CROP
        // Sized 96 by 96 dp with an 8 dp end margin.
        LinearLayout.LayoutParams(activity.dpToPx(96), activity.dpToPx(96))
            .apply { marginEnd = activity.dpToPx(8) }
            .also { layoutParams = it }
    })
}
