/*
 * Image-loading callback that animates an ImageView in over 500 ms on the first successful load of
 * each URI and leaves repeat loads of that URI unanimated.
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
 * 图片首次显示时淡入
 */
public final class GroupAvatarFadeListener extends SimpleImageLoadingListener {
	
	/**
	 * Kept apart from the other fade listeners' lists, so a URI faded by one of them still fades
	 * once here; all instances of this class share it.
	 */
	static final List loadedUris = Collections.synchronizedList(new LinkedList());

	protected GroupAvatarFadeListener() {}
	
	@Override
	public final void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
        // Only a decoded bitmap is animated; a failed or empty load does nothing here.
        if (loadedImage != null) {
            final ImageView imageView = (ImageView) view;
            final boolean firstDisplay = !loadedUris.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                loadedUris.add(imageUri);
            }
        }
	}
}
