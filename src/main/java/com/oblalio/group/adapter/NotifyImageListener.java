/*
 * Image loading listener that, once a bitmap arrives, sets the view's layout width and height to
 * the bitmap's pixel size so the image shows at its own dimensions. Its start, failure and cancel
 * callbacks do nothing.
 */
package com.oblalio.group.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class NotifyImageListener implements ImageLoadingListener {
	final NotifyCenterAdapter adapter;

	NotifyImageListener(NotifyCenterAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// This relies on the view already having layout params and on the loaded bitmap being
		// non-null.
		android.view.ViewGroup.LayoutParams para = view.getLayoutParams();
		para.width = loadedImage.getWidth();
		para.height = loadedImage.getHeight();
		view.setLayoutParams(para);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
