/*
 * Shows a toast for the result of the mute request started by ConfirmBlockCallback.
 */
package com.oblalio.group.adapter;

import com.oblalio.group.group.ResultCallback;
import com.oblalio.library.util.UiHelper;

final class BlockResultCallback implements ResultCallback {

	final ConfirmBlockCallback owner;
	BlockResultCallback(ConfirmBlockCallback confirmblockcallback) {
		super();
		owner = confirmblockcallback;
	}

	@Override
	public final void onSuccess(Object... arg0) {
		// The owner chain leads through the confirm action, the mute option and the long-press
		// listener to the member list adapter's activity.
		UiHelper.showToast(owner.owner.owner.owner.activity, "禁言成功");
		
	}

	@Override
	public final void onFailure(Object... arg0) {
		UiHelper.showToast(owner.owner.owner.owner.activity, "禁言失败");
	}

}
