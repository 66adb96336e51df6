/*
 * Runnable that ImageLoader.display posts to the main-thread handler on a cache hit, so a cached
 * drawable reaches the listener with the caller's tag without starting a background load.
 */
package com.oblalio.library.util;

import android.graphics.drawable.Drawable;

final class DrawableDisplayRunnable
  implements Runnable
{
  final Drawable drawable;
  final ImageLoader loader;
  final ImageLoadListener listener;
  final Object tag;
  final String url;

  DrawableDisplayRunnable(ImageLoader loader, ImageLoadListener listener, Drawable drawable, String url, Object tag)
  {
    this.loader = loader;
	this.listener = listener;
    this.drawable = drawable;
	this.url = url;
    this.tag = tag;
  }

  @Override
  public final void run()
  {
	  listener.onLoadSucceeded(drawable, tag);
  }
}
