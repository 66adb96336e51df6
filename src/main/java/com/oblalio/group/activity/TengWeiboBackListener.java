/*
 * On click, empties the static activityStack of thirds_party_tengweibo and finishes with the
 * finish animation pair; unlike the Sina back button, it does not dismiss a progress dialog.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

/**
 * thirds_party_tengweibo 的返回按钮：与返回键相同，清空待关闭的上一级页面后退出。
 */
final class TengWeiboBackListener implements View.OnClickListener {

	final thirds_party_tengweibo activity;

	TengWeiboBackListener(thirds_party_tengweibo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		thirds_party_tengweibo.activityStack.clear();
		UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter,
				R.anim.activity_finish_exit);
	}
}
