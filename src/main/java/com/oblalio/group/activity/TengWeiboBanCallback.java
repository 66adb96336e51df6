/*
 * Maps the three TripleActionCallback outcomes for thirds_party_tengweibo. onOpen dismisses
 * progress and opens the bind-success screen with true and type "2". onClose and onUpdate each
 * send a different message through onAuthFailed.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.TripleActionCallback;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.im.R;

/**
 * 绑定腾讯微博账号的结果：成功打开绑定成功页（类型 2），已被绑定或失败时提示。
 */
final class TengWeiboBanCallback implements TripleActionCallback {

	final thirds_party_tengweibo activity;

	TengWeiboBanCallback(thirds_party_tengweibo activity) {
		this.activity = activity;
	}

	@Override
	public final void onOpen() {
		activity.dismissProgress();
		IntentLauncher.openBangSuccess(activity, true, "2");
	}

	@Override
	public final void onClose() {
		activity.onAuthFailed(R.string.ban_exist);
	}

	@Override
	public final void onUpdate() {
		activity.onAuthFailed(R.string.ban_fail);
	}
}
