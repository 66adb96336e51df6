/*
 * LRU map from URL strings to bitmaps that recycles each bitmap when LruCache drops it, whether
 * through eviction, remove, or replacement by put.
 */
package com.oblalio.group.view_ex;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

public final class BitmapLruCache extends LruCache<String, Bitmap> {
	public BitmapLruCache() {
		super(4*1024*1024);
	}
	

	@Override
	protected Bitmap create(String key) {
		Log.d("c_pic_lru_cache", "create.key =>"+key);
		return super.create(key);
	}

	@Override
	protected void entryRemoved(boolean evicted, String key,
			Bitmap oldValue, Bitmap newValue) {
		if(null==oldValue){
			Log.d("c_pic_lru_cache", "entryRemoved => oldValue==null");
		}else{
			// The logged figure is width*height*4; for example, 1920x1080 gives 8294400.
			Log.d("c_pic_lru_cache", "entryRemoved => oldValue=="+(oldValue.getWidth()*oldValue.getHeight()*4));
			// After this call the bitmap can no longer be drawn, so any holder must check
			// isRecycled first.
			oldValue.recycle();
		}
		super.entryRemoved(evicted, key, oldValue, newValue);
	}


	@Override
	public void trimToSize(int maxSize) {
		super.trimToSize(maxSize);
	}
	
	

}
