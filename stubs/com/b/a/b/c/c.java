// Stand-in for Universal Image Loader's RoundedBitmapDisplayer (obfuscated name); is the real UIL class.
package com.b.a.b.c;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public final class c extends RoundedBitmapDisplayer {
    public c(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }
}
