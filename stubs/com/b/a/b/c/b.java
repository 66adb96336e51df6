// Stand-in for Universal Image Loader's FadeInBitmapDisplayer (obfuscated name); hands on to the real UIL class.
package com.b.a.b.c;

import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public final class b {
    private b() {
    }

    /** animate */
    public static void a(View view, int durationMillis) {
        FadeInBitmapDisplayer.animate(view, durationMillis);
    }
}
