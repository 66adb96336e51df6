/*
 * Fades an image view in over 500 ms the first time a URI finishes loading with a bitmap. URIs are
 * remembered in a static list shared by every instance, so later loads of the same URI appear
 * without animation.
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

// 图片第一次加载完成时做淡入动画
public final class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
    protected AnimateFirstDisplayListener() {
    }

    /**
     * Synchronized so that callbacks reaching different instances can share it. This class only
     * ever adds to it.
     */
    static final List loadedUris = Collections.synchronizedList(new LinkedList());

    @Override
    public final void onLoadingComplete(String str, View view, Bitmap bitmap) {
        // A null bitmap leaves the URI unrecorded, so a later successful load can still animate.
        // The view must be an ImageView or the cast fails.
        if (bitmap != null && !loadedUris.contains(str)) {
            FadeInBitmapDisplayer.animate((ImageView) view, 500);
            loadedUris.add(str);
        }
    }
}
