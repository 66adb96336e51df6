/*
 * Fades in a loaded image only the first time its URI is displayed.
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

public final class DisplayedImageListener extends SimpleImageLoadingListener  {
	
	/**
	 * The list is shared by every instance and synchronized, so URIs already faded in are
	 * remembered across lists while the class stays loaded; entries are never removed.
	 */
	static final List displayedUris = Collections.synchronizedList(new LinkedList());

	protected DisplayedImageListener()
	{
		super();
	}

	@Override
	public final void onLoadingComplete(String uri, View view, Bitmap loadedBitmap)
	{
		// A null bitmap is ignored and its URI is not recorded, so a later successful load still
		// fades in.
		if (loadedBitmap != null)
		{
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedUris.contains(uri);
			if (firstDisplay)
			{
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedUris.add(uri);
			}
		}
	}
}
