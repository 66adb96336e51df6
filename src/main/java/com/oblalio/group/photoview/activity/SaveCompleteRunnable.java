/*
 * Runs on the UI thread after a successful save, showing the save message and recycling
 * activity.bitmap if one is set.
 */
package com.oblalio.group.photoview.activity;

import com.oblalio.library.util.ImageUtil;

final class SaveCompleteRunnable implements Runnable {
	
	final SavePictureTask task;
	
	SaveCompleteRunnable(SavePictureTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		photo_pager_activity.showMessage(task.parent.activity, task.message);
		if (task.parent.activity.bitmap != null) {
			ImageUtil.recycle(task.parent.activity.bitmap);
		}
	}
	
}
