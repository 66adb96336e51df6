package com.oblalio.group.photoview.activity;

import android.graphics.Bitmap;

import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.ImageUtil;

final class SavePictureTask implements Runnable {

	final SaveClickListener parent;
	final String dirPath;
	final String fileName;
	final String message;

	SavePictureTask(SaveClickListener parent, String dirPath, String fileName, String message) {
		this.parent = parent;
		this.dirPath = dirPath;
		this.fileName = fileName;
		this.message = message;
	}

	@Override
	public final void run() {
		Bitmap bitmap;
		// The path is read from currentIndex when the task runs.
		if(parent.activity.paths.get(parent.activity.currentIndex).toString().startsWith("http://") || parent.activity.paths.get(parent.activity.currentIndex).toString().startsWith("https://")) {
		    bitmap = ImageUtil.loadCachedBitmap(parent.activity.paths.get(parent.activity.currentIndex).toString(), DeviceUtils.getDensityDpi(parent.activity));
		} else {
		    bitmap = ImageUtil.decodeBitmap(parent.activity.paths.get(parent.activity.currentIndex).toString(), DeviceUtils.getDensityDpi(parent.activity));
		}
		String path = ImageUtil.savePng(bitmap, dirPath + "/" + fileName);
		if (bitmap != null && !bitmap.isRecycled()) {
			parent.activity.scanFile(path);
			// The bitmap is needed only for this write, so it is recycled right after the scan.
			bitmap.recycle();
		}
		if (path != null) {
			parent.activity.runOnUiThread(new SaveCompleteRunnable(this));
		}
	}
	
}
