/*
 * Runs a 500 ms fade-in on an ImageView when a non-null bitmap finishes loading for a URI not yet
 * recorded. It then adds that URI to a static list shared by every instance. Later loads of the
 * same URI, through any FadeInDisplayer, appear without animation.
 */
package com.oblalio.group.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Fades in an {@link ImageView} the first time an image URL has been loaded
 * into it.
 */
public final class FadeInDisplayer extends SimpleImageLoadingListener {

    /** Stores URLs of displayed images. */
    static final List shownUrls = Collections.synchronizedList(
            new LinkedList());

    protected FadeInDisplayer() {

    }

    @Override
    public void onLoadingComplete(String imageUri, View imageView,
            Bitmap loadedBitmap) {
        if (loadedBitmap != null) {
            ImageView imageView1 = (ImageView) imageView;
            // A null bitmap never reaches this check, so a failed load leaves its URI unrecorded
            // and it can still fade in later.
            boolean firstDisplay = !shownUrls.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView1, 500);
                shownUrls.add(imageUri);
            }
        }
    }
}
