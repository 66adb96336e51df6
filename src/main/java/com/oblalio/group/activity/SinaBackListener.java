/*
 * On click, dismisses the progress dialog, empties the static activityStack of thirds_party_sina
 * and finishes the activity with the finish animation pair.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

/**
 * thirds_party_sina 的返回按钮：与返回键相同，清空待关闭的上一级页面后退出。
 */
final class SinaBackListener implements View.OnClickListener {

	final thirds_party_sina activity;

	SinaBackListener(thirds_party_sina activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dismissProgress();
		// activityStack is static, so clearing it empties the one list shared by every
		// thirds_party_sina instance.
		thirds_party_sina.activityStack.clear();
		UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter,
				R.anim.activity_finish_exit);
	}
}
