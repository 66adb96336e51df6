/*
 * Pool job behind ImageLoader.download. It reuses a non-empty file already at the URL's cache
 * path, and otherwise downloads the image into the cache. In both cases it passes the path to
 * ImageLoader.display with width -1 and height 200.
 */
package com.oblalio.library.util;

import android.content.Context;
import android.util.Log;

import java.io.File;

final class LoadFromServerTask
  implements Runnable
{
  final Context context;
  final ImageLoader loader;
  final ImageLoadListener listener;
  final Object tag;
  final int width;

  final int height;
  final String url;

  LoadFromServerTask(ImageLoader loader, String url, Context context, ImageLoadListener listener, Object tag)
  {
    this.loader = loader;
	  this.url = url;
    this.context = context;
	  this.width = -1;
    this.height = 200;
    this.listener = listener;
    this.tag = tag;
  }

  @Override
  public final void run()
  {
    String path = ImageUtil.getCachePath(this.url);
    if (path != null) {
      File file = new File(path);
      if (file.exists()) {
        if (file.length() > 0L) {
        	Log.d("c_image_loader.load_iamge_from_svr()", "本地图片存在，地址为=" + this.url + ",=" + path);
        	loader.display(context, path, width, height, listener, tag);
          return;
        }
        Log.e("c_image_loader.load_iamge_from_svr()", "加载图片失败，图片大小为0，地址为=" + path);
      }
    }
    // An empty cached file is not reused. If this returns null, display reports failure to the
    // listener on this worker thread.
    path = ImageUtil.downloadToCache(this.url);
    loader.display(context, path, width, height, listener, tag);
  }
}
