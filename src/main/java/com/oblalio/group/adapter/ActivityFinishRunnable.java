/*
 * Closes the adapter's activity with the finish enter and exit animations;
 * GroupSearchItemClickListener posts it with a short delay so the new check mark shows first.
 */
package com.oblalio.group.adapter;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class ActivityFinishRunnable implements Runnable {
	
	final GroupSearchItemClickListener parent;

	ActivityFinishRunnable(final GroupSearchItemClickListener data) {
		this.parent = data;
	}
	
	@Override
	public final void run() {
		UiHelper.finishWithAnimation(
				this.parent.adapter.activity,
				R.anim.activity_finish_enter, 
				R.anim.activity_finish_exit);
	}
}
