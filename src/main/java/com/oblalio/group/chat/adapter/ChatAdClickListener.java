/*
 * Handles a tap on one of the two group tiles in the chat ad, where slot 0 refers to the draft's
 * share group and slot 1 to its reply group. If the tapped group has the same id as the group that
 * owns the chat window (owner.groupModel), it shows a toast. Otherwise it opens that group's chat
 * through IntentLauncher, which requires the owner's context to be an Activity. A slot other than
 * 0 or 1 does nothing.
 */
package com.oblalio.group.chat.adapter;

import android.app.Activity;
import android.view.View;

import com.oblalio.group.bean.MessageSet;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

public final class ChatAdClickListener implements View.OnClickListener {
	public MessageSet adData;

	public int position; // 显示位置
	public int slot; // 广告槽
	final ChatAdView owner;

	public ChatAdClickListener(ChatAdView owner, int slot, int position, MessageSet message) {
		this.owner = owner;
		this.position = 0;
		this.slot = 0;

		this.slot = slot;
		this.position = position;
		this.adData = message;
	}

	@Override
	public void onClick(View v) {

		if (0 == this.slot) {
			if (owner.groupModel.getId().equals(this.adData.getDraft().getShareGroup().getGroupId())) {
				UiHelper.showToast(owner.context,
						owner.context.getString(R.string.c_chat_window_adv_show));
			}
			else {
				IntentLauncher.openGroupChat((Activity)owner.context, adData.getDraft().getShareGroup()
						.getGroupId(), false, "c_fragment_activity_chat_window_support");
			}
		}
		if (1 == this.slot) {
			if (owner.groupModel.getId().equals(this.adData.getDraft().getReplyGroup().getGroupId())) {
				UiHelper.showToast(owner.context,
						owner.context.getString(R.string.c_chat_window_adv_show));
			}
			else {
				IntentLauncher.openGroupChat((Activity)owner.context, adData.getDraft().getReplyGroup()
						.getGroupId(), false, "c_fragment_activity_chat_window_support");
			}
		}
	}
}
