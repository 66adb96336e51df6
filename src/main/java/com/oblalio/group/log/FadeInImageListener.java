/*
 * Fades an image view in for 500 ms the first time each URI finishes loading, and shows later
 * loads of the same URI without animation.
 */
package com.oblalio.group.log;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class FadeInImageListener extends SimpleImageLoadingListener {

	FadeInImageListener() {
	}
	
	// 图片下载、显示成功的回调
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
		
		if (loadedBitmap != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedImages.contains(imageUri);

			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(imageUri);
			}
		}
	}

	/**
	 * URIs already faded in; the list is static, so every instance shares it, and it is
	 * synchronized so that concurrent callbacks can check and add to it.
	 */
	static final List displayedImages = Collections.synchronizedList(new LinkedList());
}
