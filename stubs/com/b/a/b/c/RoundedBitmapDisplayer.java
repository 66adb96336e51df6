// Stand-in for Universal Image Loader's RoundedBitmapDisplayer (half de-obfuscated name); is the real UIL class.
package com.b.a.b.c;

public final class RoundedBitmapDisplayer extends com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer {
    public RoundedBitmapDisplayer(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }
}
