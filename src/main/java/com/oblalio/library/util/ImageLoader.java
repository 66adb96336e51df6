/*
 * Single process-wide loader that serves drawables from a memory cache of soft references or
 * builds them on a ten-thread pool. display posts cache hits to the main handler and queues a
 * BitmapLoadTask on a miss. download queues a LoadFromServerTask, which resolves a local file and
 * then calls display with its path.
 */
package com.oblalio.library.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	private static ImageLoader instance;
	
    private ExecutorService executor;
    MainThreadHandler mainHandler;
    /**
     * Keys are URLs or paths and values are SoftReference<Drawable>; the map is a raw type, so
     * reads need casts.
     */
    ConcurrentMap cache = null;
    int sampleSize;

    private ImageLoader(int sampleSize) {
        // With the builder's default weigher each entry weighs one, so this caps the entry count
        // at maxMemory/8; for example, a 32 MiB heap allows 4194304 entries.
        this.cache = new ConcurrentLinkedHashMap.Builder().maximumWeightedCapacity(Runtime.getRuntime().maxMemory() / 8).build();
        // The no-argument Handler binds to the Looper of the thread that first calls getInstance,
        // and listeners run on that thread.
        this.mainHandler = new MainThreadHandler((byte) 0);
        this.executor = Executors.newFixedThreadPool(10);
        this.sampleSize = sampleSize;
    }
    
    /**
     * Only the first call's sampleSize takes effect; later calls return the existing instance and
     * ignore their argument.
     */
    public static ImageLoader getInstance(int sampleSize) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(sampleSize);
                }
            }
		}
		return instance;
	}

    /**
     * Clears the Drawable.Callback of each cached drawable whose reference still holds it, and
     * leaves every entry in the cache.
     */
    public final void clearDrawableCallbacks() {
        if (this.cache != null) {
            Iterator iterator = this.cache.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                SoftReference reference = (SoftReference) entry.getValue();
                if ((reference != null) && (reference.get() != null)) {
                    ((Drawable) reference.get()).setCallback(null);
                }
            }
        }
    }

    public final void display(Context context, String url, int reqWidth, int reqHeight, ImageLoadListener listener, Object tag) {
        // The literal string "null" is treated like a null or empty URL, and that failure is
        // reported directly on the calling thread, not through the handler.
        if ((url == null) || (url.equals("null")) || (url.length() <= 0)) {
            listener.onLoadFailed();
        } else {
            // A null value, or a reference whose drawable was collected, is removed from the
            // cache, and the call falls through to a background load.
            if (this.cache.containsKey(url)) {
                SoftReference reference = (SoftReference) this.cache.get(url);
                if (reference == null) {
                    this.cache.remove(url);
                } else {
                    Drawable drawable = (Drawable) reference.get();
                    if (drawable != null) {
                    	 mainHandler.post(new DrawableDisplayRunnable(this, listener, drawable, url, tag));
                    	 // Returning here keeps a cache hit from also queuing a load.
                    	 return;
                    }
                    this.cache.remove(url);
                }
            }
            this.executor.execute(new BitmapLoadTask(this, context, url, reqWidth, reqHeight, listener, tag));
        }
    }

    public final void download(Context context, String url, ImageLoadListener listener, Object tag) {
        if ((url == null) || (url.equals("null")) || (url.length() <= 0)) {
            listener.onLoadFailed();
        } else {
            // Unlike display, this skips the memory cache; the task calls display afterwards, so
            // the image is cached under its local path.
            this.executor.execute(new LoadFromServerTask(this, url, context, listener, tag));
        }
    }
}
