// Stand-in for Universal Image Loader's DisplayImageOptions and Builder (half de-obfuscated names); hands on to the real UIL classes.
package com.b.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public final class DisplayImageOptions {
    final com.nostra13.universalimageloader.core.DisplayImageOptions options;

    DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        this.options = options;
    }

    public static final class Builder {
        private final e_2 builder = new e_2();

        public Builder a(int resId) {
            builder.a(resId);
            return this;
        }

        public Builder b(int resId) {
            builder.b(resId);
            return this;
        }

        public Builder c(int resId) {
            builder.c(resId);
            return this;
        }

        public Builder a(boolean cacheOnDisk) {
            builder.a(cacheOnDisk);
            return this;
        }

        public Builder b(boolean cacheInMemory) {
            builder.b(cacheInMemory);
            return this;
        }

        public Builder imageScaleType(com.b.a.b.a.ImageScaleType scaleType) {
            builder.a(com.b.a.b.a.e.valueOf(scaleType.name()));
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            builder.a(config);
            return this;
        }

        public Builder displayer(BitmapDisplayer displayer) {
            builder.a(displayer);
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(builder.h().options);
        }
    }
}
