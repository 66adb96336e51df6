// Stand-in for Universal Image Loader's SimpleImageLoadingListener (obfuscated name): an a_2 that does nothing.
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public class d implements a_2 {
    @Override
    public void a(String imageUri) {
    }

    @Override
    public void b(String imageUri) {
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void c(String imageUri) {
    }
}
