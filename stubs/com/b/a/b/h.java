// Stand-in for Universal Image Loader's ImageLoaderConfiguration (obfuscated name); holds the real UIL configuration.
package com.b.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class h {
    final ImageLoaderConfiguration config;

    h(ImageLoaderConfiguration config) {
        this.config = config;
    }
}
