package com.oblalio.group.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.c.b;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Same first-display fade as NotifyImageDisplayer, with its own separate list of loaded URIs.
 */
public final class SearchImageDisplayer extends com.b.a.b.f.d {
	static final List loadedUrls = Collections.synchronizedList(new LinkedList());

	protected SearchImageDisplayer() {
	}

	@Override
	public void a(final String imageUri, final View imageView, final Bitmap loadedBitmap) {
		if (loadedBitmap != null) {
			final ImageView imageView_ = (ImageView) imageView;
			final boolean firstDisplay = !loadedUrls.contains(imageUri);
			if (firstDisplay) {
				b.a(imageView_, 500);
				loadedUrls.add(imageUri);
			}
		}
	}
}
