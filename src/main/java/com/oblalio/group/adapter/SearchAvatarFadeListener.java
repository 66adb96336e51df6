/*
 * Gives icons in the category list a 500 ms fade-in on the first load of each image URI; later
 * loads of a URI already seen appear without it.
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
 * 图片首次显示时淡入
 */
public final class SearchAvatarFadeListener extends SimpleImageLoadingListener {
	
	/**
	 * One static list for all instances; it only grows, keeping each URI after its first fade.
	 */
	static final List loadedUris = Collections.synchronizedList(new LinkedList());

	protected SearchAvatarFadeListener() {}
	
	@Override
	public final void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
        if (loadedImage != null) {
            final ImageView imageView = (ImageView) view;
            // Example: a URI loaded for the first time is absent, so it fades and is added; a
            // later bind of the same URI finds it and skips the fade.
            final boolean firstDisplay = !loadedUris.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                loadedUris.add(imageUri);
            }
        }
	}
}
