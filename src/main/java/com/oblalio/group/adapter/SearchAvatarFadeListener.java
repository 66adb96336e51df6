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
public final class SearchAvatarFadeListener extends com.b.a.b.f.d {
	
	/**
	 * Static and shared, so a URI fades in only once across all instances.
	 */
	static final List loadedUris = Collections.synchronizedList(new LinkedList());

	protected SearchAvatarFadeListener() {}
	
	@Override
	public final void a(final String imageUri, final View view, final Bitmap loadedImage) {
        if (loadedImage != null) {
            final ImageView imageView = (ImageView) view;
            // Only the first load of a URI fades in, over 500 ms.
            final boolean firstDisplay = !loadedUris.contains(imageUri);
            if (firstDisplay) {
                b.a(imageView, 500);
                loadedUris.add(imageUri);
            }
        }
	}
}
