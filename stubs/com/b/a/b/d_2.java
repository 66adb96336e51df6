// Stand-in for Universal Image Loader's DisplayImageOptions (obfuscated name); holds the real UIL options.
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class d_2 {
    final DisplayImageOptions options;

    d_2(DisplayImageOptions options) {
        this.options = options;
    }
}
