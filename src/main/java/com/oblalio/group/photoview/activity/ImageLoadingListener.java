/*
 * Tracks image loads for the pager. A URL is added to activity.activeInstances when loading
 * starts, which shows progress, and removed on failure or cancel. On completion the progress is
 * hidden. For URLs that do not start with "http", the EXIF orientation is read from the file and a
 * rotated copy of the bitmap is set on the view.
 */
package com.oblalio.group.photoview.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.IOException;

/**
 * 图片加载监听
 */
final class ImageLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	final photo_pager_activity activity;

	ImageLoadingListener(photo_pager_activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadingStarted(String url, View view) {
		// Progress is shown only for the first start of a URL; a start for a URL already in the
		// set shows nothing.
		boolean isment = !activity.activeInstances.contains(url);
		if (isment) {
			activity.activeInstances.add(url);
			activity.showProgress();
		}
	}

	@Override
	public final void onLoadingFailed(String url, View view, FailReason failReason) {
		if (activity.activeInstances.contains(url)) {
			activity.activeInstances.remove(url);
		}
	}

	@Override
	public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
		// Hidden even when the bitmap is null.
		activity.hideProgress();

		// if loaded
		if (bitmap != null) {
			boolean isment = !activity.activeInstances.contains(url);

			if (isment) {
				activity.activeInstances.add(url);
			}
		}

		if (!url.startsWith("http")) {
			// 针对图片方向需单独处理，默认有些图片会显示方向处理错误
			int exifRotation = 0;
			try {
				String path = url.substring(8);
				ExifInterface exif = new ExifInterface(path);
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				// Other orientation values, such as normal or flipped, leave the rotation at 0.
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					exifRotation = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					exifRotation = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					exifRotation = 270;
					break;
				}
			} catch (IOException e) {
				// An unreadable file leaves the rotation at 0, so the image stays as loaded.
				e.printStackTrace();
			}
			if (exifRotation != 0) {
				if (bitmap != null) { // 这里处理旋转
					// Getting width & height of the given image.
					int w = bitmap.getWidth();
					int h = bitmap.getHeight();
					// Setting post rotate to the EXIF angle
					Matrix mtx = new Matrix();
					mtx.postRotate(exifRotation);
					// Rotating Bitmap
					Bitmap rotatedBMP = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
					ImageView iv = (ImageView) view;
					iv.setImageBitmap(rotatedBMP);
				}
			}
		}
	}

	@Override
	public final void onLoadingCancelled(String url, View view) {
		if (activity.activeInstances.contains(url)) {
			activity.activeInstances.remove(url);
		}
	}
}
