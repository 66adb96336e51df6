/*
 * Keeps the received BindInfo in shareData, then acts on the gotoStatus of thirds_party_tengweibo;
 * onDone reports auth_fail through onAuthFailed.
 */
package com.oblalio.group.activity;

import com.oblalio.group.bean.BindInfo;
import com.oblalio.group.callback.GroupUpdateCallback;
import com.oblalio.im.R;

/**
 * 取到腾讯微博用户资料后按 goto_status 继续：0 登录，1 注册，2 授权后返回，3 绑定。
 */
final class TengWeiboUserInfoCallback implements GroupUpdateCallback {

	final thirds_party_tengweibo activity;

	TengWeiboUserInfoCallback(thirds_party_tengweibo activity) {
		this.activity = activity;
	}

	@Override
	public final void onUpdateType(BindInfo info) {
		// The BindInfo object itself is stored, where the Sina variant copies four of its fields.
		activity.shareData = info;
		// A gotoStatus outside "0" to "3", or a null one, only stores shareData.
		if ("0".equals(activity.gotoStatus)) {
			activity.loadFriendsWithCallback(R.string.auth_fail);
		} else if ("1".equals(activity.gotoStatus)) {
			activity.shareWithData();
		} else if ("2".equals(activity.gotoStatus)) {
			activity.dismissProgress();
			activity.finishWithOk();
		} else if ("3".equals(activity.gotoStatus)) {
			activity.loadData();
		}
	}

	@Override
	public final void onDone() {
		activity.onAuthFailed(R.string.auth_fail);
	}
}
