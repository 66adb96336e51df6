// Stand-in for Universal Image Loader's DisplayImageOptions.Builder (obfuscated name); hands on to the real UIL builder.
package com.b.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public final class e_2 {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    /** showImageOnLoading */
    public e_2 a(int resId) {
        builder.showImageOnLoading(resId);
        return this;
    }

    /** showImageForEmptyUri */
    public e_2 b(int resId) {
        builder.showImageForEmptyUri(resId);
        return this;
    }

    /** showImageOnFail */
    public e_2 c(int resId) {
        builder.showImageOnFail(resId);
        return this;
    }

    /** cacheOnDisk (the app names this argument cacheOnDisc) */
    public e_2 a(boolean cacheOnDisk) {
        builder.cacheOnDisk(cacheOnDisk);
        return this;
    }

    /** cacheInMemory */
    public e_2 b(boolean cacheInMemory) {
        builder.cacheInMemory(cacheInMemory);
        return this;
    }

    /** resetViewBeforeLoading() */
    public e_2 a() {
        builder.resetViewBeforeLoading(true);
        return this;
    }

    /** cacheInMemory() */
    public e_2 b() {
        builder.cacheInMemory(true);
        return this;
    }

    /** cacheOnDisc() */
    public e_2 c() {
        builder.cacheOnDisk(true);
        return this;
    }

    // d(), e(), f(): setters whose constant argument the obfuscator dropped; which ones is not known, so they change nothing.
    public e_2 d() {
        return this;
    }

    public e_2 e() {
        return this;
    }

    public e_2 f() {
        return this;
    }

    public e_2 a(Bitmap.Config config) {
        builder.bitmapConfig(config);
        return this;
    }

    public e_2 a(com.b.a.b.a.e scaleType) {
        builder.imageScaleType(scaleType.real);
        return this;
    }

    public e_2 a(BitmapDisplayer displayer) {
        builder.displayer(displayer);
        return this;
    }

    /** build */
    public d_2 h() {
        return new d_2(builder.build());
    }
}
