// Stand-in for Universal Image Loader's ImageLoader (half de-obfuscated name); hands on to the real UIL singleton.
package com.b.a.b;

import android.widget.ImageView;

public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private final com.nostra13.universalimageloader.core.ImageLoader loader =
            com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, ImageView view, DisplayImageOptions options) {
        // Null options throw here, while UIL uses its defaults.
        loader.displayImage(uri, view, options.options);
    }

    public void displayImage(String uri, ImageView view, DisplayImageOptions options, com.b.a.b.f.a_2 listener) {
        loader.displayImage(uri, view, options.options, com.b.a.b.f.a_2.Adapter.of(listener));
    }
}
