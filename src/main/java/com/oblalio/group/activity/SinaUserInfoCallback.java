/*
 * When user data arrives, copies the share id, title, summary and image path from BindInfo into
 * thirds_party_sina, then acts on the activity's gotoStatus string; onDone shows auth_fail
 * instead.
 */
package com.oblalio.group.activity;

import com.oblalio.group.bean.BindInfo;
import com.oblalio.group.callback.GroupUpdateCallback;
import com.oblalio.im.R;

/**
 * 取到新浪用户资料后按 goto_status 继续：0 登录，1 注册，2 授权后返回，3 绑定。
 */
final class SinaUserInfoCallback implements GroupUpdateCallback {

	final thirds_party_sina activity;

	SinaUserInfoCallback(thirds_party_sina activity) {
		this.activity = activity;
	}

	@Override
	public final void onUpdateType(BindInfo info) {
		activity.shareId = info.getShareId();
		activity.shareTitle = info.getTitle();
		activity.shareSummary = info.getSummary();
		activity.imagePath = info.getImagePath();
		// A gotoStatus other than "0" to "3", or a null one, only copies the fields and does
		// nothing more.
		if ("0".equals(activity.gotoStatus)) {
			activity.sendWithResult(R.string.auth_fail);
		} else if ("1".equals(activity.gotoStatus)) {
			activity.shareWithImage();
		} else if ("2".equals(activity.gotoStatus)) {
			activity.dismissProgress();
			activity.finishWithOk();
		} else if ("3".equals(activity.gotoStatus)) {
			activity.shareText();
		}
	}

	@Override
	public final void onDone() {
		activity.showAuthError(R.string.auth_fail);
	}
}
