package com.oblalio.group.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Resizes the view to the loaded bitmap's pixel size. The view must already have layout params,
 * and the bitmap must be non-null.
 */
final class NotifyImageListener implements com.b.a.b.f.a_2 {
	final NotifyCenterAdapter adapter;

	NotifyImageListener(NotifyCenterAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		android.view.ViewGroup.LayoutParams para = view.getLayoutParams();
		para.width = loadedImage.getWidth();
		para.height = loadedImage.getHeight();
		view.setLayoutParams(para);
	}

	@Override
	public void a(String imageUri) {

	}

	@Override
	public void b(String imageUri) {

	}

	@Override
	public void c(String imageUri) {

	}
}
