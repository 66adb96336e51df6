/*
 * Fades an image view in over 500 ms the first time a URI finishes loading. Each URI is recorded
 * in a static synchronized list shared by every instance.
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
 * 图片首次显示时做渐显动画
 */
final class FadeInImageListener extends SimpleImageLoadingListener {
	static final List<String> displayedUris = Collections
			.synchronizedList(new LinkedList<String>());

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
		if (loadedBitmap != null) {
			ImageView imageView = (ImageView) view;
			// A null bitmap skips both this check and the record; contains scans the linked list
			// from the start.
			boolean firstDisplay = !displayedUris.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedUris.add(imageUri);
			}
		}
	}
}
