/*
 * Static pass-throughs over a DivImageLoader. Preload is reported as off, and image or byte loads
 * go straight to the loader with the given callback, returning the loader's LoadReference.
 */
package div.images;

import androidx.annotation.NonNull;

import com.yandex.div.core.images.DivImageDownloadCallback;
import com.yandex.div.core.images.DivImageLoader;
import com.yandex.div.core.images.LoadReference;

public abstract class ImageLoadingHelper {
    /**
     * Returns false for any loader, so callers treat preloading as disabled.
     */
    public static Boolean isPreloadEnabled(DivImageLoader imageLoader) {
        return Boolean.FALSE;
    }

    public static LoadReference loadImage(@NonNull final DivImageLoader imageLoader,
                                          @NonNull final String imageUrl,
                                          @NonNull final DivImageDownloadCallback callback,
                                          final int downloadInterval) {
        return imageLoader.loadImage(imageUrl, callback);
    }

    public static LoadReference loadImageBytes(@NonNull final DivImageLoader imageLoader,
                                               @NonNull final String imageUrl,
                                               @NonNull final DivImageDownloadCallback callback,
                                               final int downloadInterval) {
        // Same delegation as loadImage, but asks the loader for raw bytes.
        return imageLoader.loadImageBytes(imageUrl, callback);
    }
}
