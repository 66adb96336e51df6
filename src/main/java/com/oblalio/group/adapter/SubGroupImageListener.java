/*
 * Fades in a loaded image for 500 ms the first time each image URI finishes loading, then records
 * that URI so later loads show it at once. A null bitmap is ignored. The record is this class's
 * own static synchronized list.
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

public final class SubGroupImageListener extends SimpleImageLoadingListener {

	static final List loadedUrls = Collections.synchronizedList(new LinkedList());

	protected SubGroupImageListener() {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if (bitmap != null) {
			ImageView loadImageView = (ImageView) view;
			boolean generateFromFadeBitmap = !loadedUrls.contains(imageUri);
			if (generateFromFadeBitmap) {
				FadeInBitmapDisplayer.animate(loadImageView, 500);
				loadedUrls.add(imageUri);
			}
		}
	}
}
