/*
 * Adjusts an image view once its image has loaded. It picks a software or hardware layer by
 * comparing the bitmap's sides with the application's getState value, and fades the view in for
 * 500 ms the first time each URI appears. For non-http URIs it rotates the bitmap by its EXIF
 * orientation and sets the result on the view. It keeps its own static list of faded URIs,
 * separate from the lists in FadeInListener and FadeInImageListener. The application object that
 * onLoadingComplete reads is set only by the three-argument constructor.
 */
package com.oblalio.group.log;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oblalio.group.comm.c_app_application;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class RotatingFadeInListener implements ImageLoadingListener {

	public RotatingFadeInListener() {
	}

	/**
	 * The context's application must be a c_app_application for the cast to succeed.
	 */
	public RotatingFadeInListener(Context context, ImageLoader imageLoader, int loadIndex) {
		this.context = context;
		this.app = (c_app_application) context.getApplicationContext();

		this.imageLoader = imageLoader;

		this.animate = true;

		this.loadIndex = loadIndex;
	}

	// 开始下载
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		this.startTime = System.currentTimeMillis();
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
	}

	// 加载完毕
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
		int maxSize = this.app.getState();// 读取可用内容的上限值

		// Either side over the limit is enough: with a limit of 2048, a 2049x10 bitmap gets a
		// software layer.
		if (loadedBitmap.getWidth() > maxSize
				|| loadedBitmap.getHeight() > maxSize) {

			if (this.sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
				view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} else {

			if (this.sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
				view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			}
		}

		// animate is true only for instances made with the three-argument constructor.
		if (loadedBitmap != null && this.animate) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedImages.contains(imageUri);

			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(imageUri);
			}
		}

		// 解决因为图片旋转的问题
		if(!imageUri.startsWith("http")){
			int degree = 0;

			try {
				// The first eight characters of the URI are cut to form the file path; a read
				// failure is printed and leaves degree at 0.
				ExifInterface exifInterface = new ExifInterface(imageUri.substring(8)); // 获取图片的旋转角度，有些系统把拍照的图片旋转了，有的没有旋转
				int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);

				// EXIF values map to clockwise degrees: ROTATE_90 to 90, ROTATE_180 to 180,
				// ROTATE_270 to 270; anything else means no rotation.
				switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90: {
						degree = 90;
	
						break;
					}
					case ExifInterface.ORIENTATION_ROTATE_180: {
						degree = 180;
	
						break;
					}
					case ExifInterface.ORIENTATION_ROTATE_270: {
						degree = 270;
	
						break;
					}
					default: {
						break;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (degree != 0 && loadedBitmap != null) {
				// 旋转图片
				Matrix m = new Matrix();
				m.postRotate(degree);
				// The rotated bitmap is a new object set straight on the view, so every completed
				// load of the same file is rotated again here; e.g. 400x300 at 90 becomes 300x400.
				loadedBitmap = Bitmap.createBitmap(loadedBitmap, 0, 0,
						loadedBitmap.getWidth(), loadedBitmap.getHeight(), m,
						true);
				((ImageView) view).setImageBitmap(loadedBitmap);
			}
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	private int loadIndex = 0;
	private int unusedIndex = 0;
	final int sdkVersion = Build.VERSION.SDK_INT;
	long startTime = 0;
	long lastLoadTime = 0;

	private c_app_application app;
	private boolean animate;
	private Context context;
	private ImageLoader imageLoader;

	/**
	 * Shared by every instance of this class for the life of the process.
	 */
	public static final List displayedImages = Collections.synchronizedList(new LinkedList());
}
