/*
 * Image-loading listener that fades a loaded image in only the first time its URL completes; the
 * static synchronized list is shared by every instance, so later loads of the same URL appear at
 * once.
 */
package com.oblalio.group.activity.chat;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class FadeInImageListener extends SimpleImageLoadingListener {

	public static final List<String> shownUrls = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		// A failed load leaves the URL unrecorded, so a later successful load of it still fades
		// in.
		if(bitmap != null) {
			ImageView imageView = (ImageView) view;
			boolean flag = !shownUrls.contains(s);
			if(flag) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				shownUrls.add(s);
			}
		}
	}
}
