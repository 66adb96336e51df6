/*
 * Image loading listener that fades a bitmap in over 500 ms the first time its URI finishes
 * loading; later loads of that URI show directly.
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

public final class NotifyImageDisplayer extends SimpleImageLoadingListener {
	/**
	 * Static and synchronized, so every instance shares one record across threads; this code only
	 * ever adds entries and never removes them.
	 */
	static final List loadedUrls = Collections.synchronizedList(new LinkedList());

	protected NotifyImageDisplayer() {
	}

	@Override
	public void onLoadingComplete(final String imageUri, final View imageView, final Bitmap loadedBitmap) {
		if (loadedBitmap != null) {
			final ImageView imageView_ = (ImageView) imageView;
			final boolean firstDisplay = !loadedUrls.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView_, 500);
				loadedUrls.add(imageUri);
			}
		}
	}
}
