/*
 * Holds an ImageView together with a RectF of bounds; view refers to the same ImageView as image.
 */
package app.driver2;

import android.graphics.RectF;
import android.widget.ImageView;

public final class ImageBounds {
    public final ImageView image;
    public final RectF bounds;
    /** image under the name SplashView reads. */
    public final ImageView view;

    public ImageBounds(ImageView imageView, RectF rectF) {
        this.image = imageView;
        this.bounds = rectF;
        this.view = imageView;
    }
}
