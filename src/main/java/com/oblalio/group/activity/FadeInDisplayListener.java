/*
 * Fades each image in over 500 ms the first time its URI finishes loading, recording shown URIs in
 * a static list shared by all instances so later loads of that URI appear without animation.
 */
package com.oblalio.group.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class FadeInDisplayListener extends SimpleImageLoadingListener {
    static final List loadedUris = Collections.synchronizedList(new LinkedList());

    protected FadeInDisplayListener() {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap does nothing and leaves the URI unrecorded.
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstTime = !loadedUris.contains(imageUri);
            if (firstTime) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                loadedUris.add(imageUri);
            }
        }
    }
}
