// Stand-in for Universal Image Loader's ImageLoadingListener (obfuscated name, some arguments dropped).
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public interface a_2 {
    /** onLoadingStarted */
    void a(String imageUri);

    /** onLoadingFailed */
    void b(String imageUri);

    /** onLoadingComplete */
    void a(String imageUri, View view, Bitmap loadedImage);

    /** onLoadingCancelled */
    void c(String imageUri);

    /** The real UIL listener that hands each event on to an a_2. */
    final class Adapter implements ImageLoadingListener {
        private final a_2 listener;

        private Adapter(a_2 listener) {
            this.listener = listener;
        }

        public static ImageLoadingListener of(a_2 listener) {
            return listener == null ? null : new Adapter(listener);
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            listener.a(imageUri);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            listener.b(imageUri);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            listener.a(imageUri, view, loadedImage);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            listener.c(imageUri);
        }
    }
}
