/*
 * Draws one of three fixed image URLs, chosen at random at construction, from its own LRU cache,
 * and overlays a text report of process and native heap memory. A cache miss starts an
 * asynchronous load through ImageLoadCallback, which reads currentUrl and writes bitmapCache. Each
 * draw gathers the memory figures again. When the app's total PSS passes a threshold, the draw
 * drops the current bitmap and clears the image loader's memory cache, so the image is loaded
 * again later.
 */
package com.oblalio.group.view_ex;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Debug;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.image.loader.core.ImageCacheManager;
import com.oblalio.library.util.ImageUtil;

import java.util.ArrayList;
import java.util.Random;

public class c_view_ex_for_pic extends View {
	private ArrayList<String> urls           = new ArrayList<String>();
	String                     currentUrl    = "";
	private Integer            currentIndex  = 0;
	BitmapLruCache             bitmapCache   = new BitmapLruCache();
	private Paint              paint         = new Paint();
	private Context context;

	public c_view_ex_for_pic(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.paint.setColor(Color.WHITE);
		this.paint.setAntiAlias(true);
		this.paint.setTextSize(24F);

		this.urls.add("http://b.hiphotos.baidu.com/image/w%3D1920%3Bcrop%3D0%2C0%2C1920%2C1080/sign=fbace3ab708b4710ce2ff9c5f1fef89e/5882b2b7d0a20cf470a0e55574094b36acaf9903.jpg");
		this.urls.add("http://f.hiphotos.baidu.com/image/h%3D1080%3Bcrop%3D0%2C0%2C1920%2C1080/sign=573c42d2b1de9c82b965fd8f54b1bb69/c8ea15ce36d3d5397364a9283887e950342ab084.jpg");
		this.urls.add("http://a.hiphotos.baidu.com/image/w%3D1920%3Bcrop%3D0%2C0%2C1920%2C1080/sign=a9ac17cc6e81800a6ee58d0783050899/d52a2834349b033b2341129917ce36d3d439bdac.jpg");

		// nextInt(3) gives 0, 1 or 2, one index for each URL added above.
		this.currentIndex = new Random().nextInt(3);
		this.currentUrl = this.urls.get(this.currentIndex);
		this.context=context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// A miss starts a load each time this branch runs; the callback caches the bitmap and
		// invalidates the view, so a later draw takes the else branch.
		if (this.bitmapCache.get(this.currentUrl) == null) {
			ImageUtil.loadAsync(this.currentUrl, new ImageLoadCallback(this));
		} else {
			Bitmap tmp = this.bitmapCache.get(this.currentUrl);
			// The cache's entryRemoved may already have recycled this bitmap, so it is drawn only
			// while still usable.
			if (!tmp.isRecycled()) {
				canvas.drawBitmap(tmp, 0, 0, this.paint);
			}
			Log.d("c_view_ex_for_pic",  "java.lang.ref.SoftReference<android.graphics.Bitmap>");
		}


        ActivityManager am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        android.os.Debug.MemoryInfo[] memoryInfoArray = null;
        StringBuffer sb = new StringBuffer();
        // Every running process is printed. Each process whose name contains this app's package
        // name appends its total PSS, and memoryInfoArray keeps the last match.
        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
            System.out.println(procInfo.processName + String.format(",pid = %d", procInfo.pid));
            if (procInfo.processName.indexOf(this.context.getPackageName()) != -1) {

                // Passing a one-pid array gives a one-element result, which is why index 0 is
                // read.
                memoryInfoArray = am.getProcessMemoryInfo(new int[] { procInfo.pid });

                sb.append("proccess Name:").append(procInfo.processName).append(" TotalPss:").append(memoryInfoArray[0].getTotalPss());
            }
        }

        sb.append("current index: ").append(this.currentIndex).append("\n");

		sb.append("native memory:")
                .append("\ngetNativeHeapSize:").append(android.os.Debug.getNativeHeapSize())
		  		.append("\ngetNativeHeapAllocatedSize:").append(android.os.Debug.getNativeHeapAllocatedSize())
		  		.append("\ngetNativeHeapFreeSize").append(android.os.Debug.getNativeHeapFreeSize())
		  		.append("\n");

        // Removing the entry recycles the bitmap through BitmapLruCache.entryRemoved, and the
        // resulting miss starts a new load on the next draw.
        if(memoryInfoArray[0].getTotalPss()>110000){
            Log.d("c_view_ex_for_pic", "lru free memory");
            this.bitmapCache.remove(currentUrl);
            ImageCacheManager.getInstance().clearMemoryCache();
        }

		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		sb.append("mi:").append(mi.availMem).append(" ").append(mi.lowMemory).append(" ")
                .append("\nget_memory_for_memory_limit:").append(((ActivityManager)getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass()).append(" MB");

		// This local TextPaint hides the paint field for the rest of the method, and the report
		// text uses its own size of 31.
		TextPaint paint = new TextPaint();
	    paint.setColor(Color.WHITE);
	    paint.setTextSize(31);
	    paint.setAntiAlias(true);
	    // The report wraps at 500 units wide with 1.1 line spacing; save and restore keep the
	    // 20,20 translation to this layout only.
	    StaticLayout layout = new StaticLayout(sb.toString(), paint, 500, Layout.Alignment.ALIGN_NORMAL, 1.1f, 0.0f, true);
	    canvas.save();
	    canvas.translate(20, 20);//从20，20开始画
	    layout.draw(canvas);
	    canvas.restore();//别忘了restore
	}

}
