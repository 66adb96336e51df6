package com.oblalio.group.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.c.b;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片首次显示时淡入
 */
public final class GroupAvatarFadeListener extends com.b.a.b.f.d {
	
	/**
	 * Static, so it is shared by every instance. It is synchronized because callbacks may run off
	 * the UI thread.
	 */
	static final List loadedUris = Collections.synchronizedList(new LinkedList());

	protected GroupAvatarFadeListener() {}
	
	@Override
	public final void a(final String imageUri, final View view, final Bitmap loadedImage) {
        if (loadedImage != null) {
            final ImageView imageView = (ImageView) view;
            // Only the first load of a URI fades in. Later loads of the same URI appear at once.
            final boolean firstDisplay = !loadedUris.contains(imageUri);
            if (firstDisplay) {
                b.a(imageView, 500);
                loadedUris.add(imageUri);
            }
        }
	}
}
