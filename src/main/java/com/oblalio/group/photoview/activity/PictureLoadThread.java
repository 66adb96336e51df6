/*
 * Prepares a picture for sending on a background thread. It compresses the local file, and if EXIF
 * says the picture is rotated, rewrites the compressed copy rotated as PNG. It then posts
 * ShowPictureRunnable to the UI thread.
 */
package com.oblalio.group.photoview.activity;

import android.graphics.Bitmap;

import com.oblalio.library.util.FileUtils;
import com.oblalio.library.util.ImageUtil;

final class PictureLoadThread extends Thread {
	
	final photo_pager_activity activity;
	
	PictureLoadThread(photo_pager_activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// The compressed file's path goes into localTag, which ShowPictureRunnable and the upload
		// result later read.
		activity.localTag =FileUtils.compressImage(activity.sendPicLocalPath, 500, activity.statusBarHeight, true);
		
		int angle = ImageUtil.getExifRotation(activity.sendPicLocalPath);
		if(angle > 0) {
			Bitmap decodeScaled = ImageUtil.decodeScaled(activity.localTag, 500, activity.statusBarHeight);
			Bitmap rotate = ImageUtil.rotate(angle, decodeScaled);
			// The decoded bitmap is recycled only if rotate returned a different object; recycling
			// a shared one would break the PNG write below.
			if(!rotate.equals(decodeScaled)) {
				ImageUtil.recycle(decodeScaled);
			}
			ImageUtil.savePng(rotate, activity.localTag);
		}
		activity.runOnUiThread(new ShowPictureRunnable(this));
	}
}
