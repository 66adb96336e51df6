/*
 * Handles a login result for thirds_party_sina and keeps the string resource to show on an
 * unclassified failure. On success it may reset the friend flag, closes pages through
 * finishAllPages and opens home. On failure it branches on an error type stored in preferences.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;

/**
 * 用新浪账号登录微米：成功进首页；未注册（错误类型 4）先注册；其它失败提示 errorId。
 */
final class SinaLoginCallback implements FeaturedPostCallback {

	final thirds_party_sina activity;
	final int errorId;

	SinaLoginCallback(thirds_party_sina activity, int errorId) {
		this.activity = activity;
		this.errorId = errorId;
	}

	@Override
	public final void onSuccess(String response) {
		activity.dismissProgress();
		// The flag for requestFriendId is reset only when shouldShowGroupInvite agrees for the
		// request type and id; the home screen opens either way.
		if (GroupHelper.shouldShowGroupInvite(activity.getApplicationContext(),
				activity.requestFriendType, activity.requestFriendId)) {
			GroupHelper.resetFriendFlag(activity.getApplicationContext(), activity.requestFriendId);
		}
		thirds_party_sina.finishAllPages();
		IntentLauncher.openHome(activity);
	}

	@Override
	public final void onFailure() {
		// The reason is read from the loging_type_error preference, not passed in: "4" calls
		// shareWithImage, "3" shows the request-time message, and any other value, including an
		// empty one, falls back to errorId.
		String errorType = PreferenceUtils.getString2(activity.getApplicationContext(),
				"loging_type_error");
		if ("4".equals(errorType)) {
			activity.shareWithImage();
		} else if ("3".equals(errorType)) {
			activity.showAuthError(R.string.loging_request_time);
		} else {
			activity.showAuthError(errorId);
		}
	}
}
