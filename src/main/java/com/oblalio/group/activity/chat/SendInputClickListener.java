/*
 * Send-button handler for the input activity. It stops with a toast when there is no network, then
 * checks the group fetched for the current user and refuses to send if the muted flag is "1".
 * Otherwise it sends the typed text, together with the ids of any mentioned users.
 */
package com.oblalio.group.activity.chat;

import android.view.View;

import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

final class SendInputClickListener implements View.OnClickListener {

	final c_fragment_activity_input inputActivity;
	
	SendInputClickListener(c_fragment_activity_input inputActivity) {
		this.inputActivity = inputActivity;
	}

	@Override
	public final void onClick(View v) {
		if (!DeviceUtils.isNetworkAvailable(inputActivity
				.getApplicationContext())) {
			UiHelper.showToast(inputActivity.getApplicationContext(),
					"网络连接失败，请查看网络");
			return;
		}
		// When fetchGroup returns null the mute check is skipped and sending goes ahead.
		GroupDetail group = GroupServices.getInstance().fetchGroup(
				inputActivity, LoginUtil.getUserId(inputActivity),
				inputActivity.groupId, "0");
		if (group != null && "1".equals(group.getMuted())) {// 已被禁言
			UiHelper.showToast(inputActivity, "您已被禁言");
			return;
		}
		// With mentions, the markup form of the text is sent with an id array in atUsers order,
		// and the list is cleared so the next message starts with none. Without mentions, plain
		// text goes out with a null array.
		if (inputActivity.atUsers != null && inputActivity.atUsers.size() > 0) {
			String[] atUserIds = new String[inputActivity.atUsers.size()];
			int idx = 0;
			for (Object item : inputActivity.atUsers) {
				atUserIds[idx++] = ((UserInfo) item).getUserId();
			}
			inputActivity.sendText(inputActivity.inputEditText.getTextWithMarkup(), atUserIds);
			inputActivity.atUsers.clear();
		} else {
			inputActivity.sendText(inputActivity.inputEditText.getText().toString(), null);
		}
	}

}
