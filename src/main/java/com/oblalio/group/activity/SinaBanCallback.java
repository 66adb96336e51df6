/*
 * Maps the three TripleActionCallback outcomes for thirds_party_sina. onOpen dismisses the
 * progress dialog and opens the bind-success screen with true and type "1". onClose and onUpdate
 * each pass a different string resource to showAuthError.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.TripleActionCallback;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.im.R;

/**
 * 绑定新浪账号的结果：成功打开绑定成功页（类型 1），已被绑定或失败时提示。
 */
final class SinaBanCallback implements TripleActionCallback {

	final thirds_party_sina activity;

	SinaBanCallback(thirds_party_sina activity) {
		this.activity = activity;
	}

	@Override
	public final void onOpen() {
		activity.dismissProgress();
		IntentLauncher.openBangSuccess(activity, true, "1");
	}

	@Override
	public final void onClose() {
		activity.showAuthError(R.string.ban_exist);
	}

	@Override
	public final void onUpdate() {
		activity.showAuthError(R.string.ban_fail);
	}
}
