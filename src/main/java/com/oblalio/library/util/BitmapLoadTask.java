/*
 * Job run on the ImageLoader thread pool that builds a rounded drawable for a URL or path, using
 * the requested size and the loader's sample size. A built drawable goes into the loader's cache
 * under its URL before the listener hears of it, so later display calls can reuse it, and both
 * outcomes reach the listener through the main-thread handler.
 */
package com.oblalio.library.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;

final class BitmapLoadTask
  implements Runnable
{
  final Context context;
  final ImageLoader loader;
  final ImageLoadListener listener;
  final Object tag;
  final int height;
  final String url;
  final int width;

  BitmapLoadTask(ImageLoader loader, Context context, String url, int reqWidth, int reqHeight, ImageLoadListener listener, Object tag)
  {
    this.loader = loader;
	  this.context = context;
    this.url = url;
	  this.width = reqWidth;
	  this.height = reqHeight;
    this.listener = listener;
    this.tag = tag;
  }

  @Override
  public final void run()
  {
	  BitmapDrawable drawable = ImageUtil.createRoundedDrawable(context, url, width, height, loader.sampleSize);
	  // A null drawable from ImageUtil counts as failure, and nothing is cached in that case.
	  if (drawable != null) {
		  loader.cache.put(url, new SoftReference<Drawable>(drawable));
		  loader.mainHandler.post(new BitmapSuccessRunnable(this, drawable));
	  } else {
		  loader.mainHandler.post(new BitmapFailureRunnable(this));
	  }
  }
}
