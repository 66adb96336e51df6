// Stand-in for com.image.loader.core.ImageCacheManager (an image-cache library not to be had); clears the memory cache of the app's image loader (UIL).
package com.image.loader.core;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class ImageCacheManager {
    private static final ImageCacheManager INSTANCE = new ImageCacheManager();

    private ImageCacheManager() {
    }

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    public void clearMemoryCache() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }
}
