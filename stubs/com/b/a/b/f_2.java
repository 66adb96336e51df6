// Stand-in for Universal Image Loader's ImageLoader (obfuscated name); hands on to the real UIL 1.9.5 singleton.
package com.b.a.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class f_2 {
    private static final f_2 INSTANCE = new f_2();

    final ImageLoader loader = ImageLoader.getInstance();

    private f_2() {
    }

    /** getInstance */
    public static f_2 a() {
        return INSTANCE;
    }

    /** init */
    public void a(h config) {
        loader.init(config.config);
    }

    public void a(String uri, ImageView view) {
        loader.displayImage(uri, view);
    }

    public void a(String uri, ImageView view, d_2 options) {
        // Null options throw NullPointerException here, while UIL falls back to its default
        // options.
        loader.displayImage(uri, view, options.options);
    }

    public void a(String uri, ImageView view, d_2 options, com.b.a.b.f.a_2 listener) {
        loader.displayImage(uri, view, options.options, com.b.a.b.f.a_2.Adapter.of(listener));
    }

    /** loadImageSync */
    public Bitmap a(String uri, d_2 options) {
        return loader.loadImageSync(uri, options.options);
    }

    /** clearMemoryCache */
    public void b() {
        loader.clearMemoryCache();
    }

    /** getDiskCache */
    public com.b.a.a.a.a_2 c() {
        return uri -> loader.getDiskCache().get(uri);
    }

    /** pause */
    public void d() {
        loader.pause();
    }

    /** resume */
    public void e() {
        loader.resume();
    }
}
