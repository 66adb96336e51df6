/*
 * Handles taps on the like and dislike areas of a row, updating the draft and its views at once
 * and then posting the new state to the server. A muted member or a message still sending is
 * stopped first; otherwise the tapped view decides between toggling the like, withdrawing a
 * dislike, or opening the dislike dialog.
 */
package com.oblalio.group.chat.adapter;

import android.view.View;

import com.oblalio.group.activity.chat.c_fragment_activity_replay_post;
import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.util.BroadcastSender;
import com.oblalio.group.util.ServerRequests;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

/**
 * 赞 / 踩 按钮：赞可以来回切换，踩只能在回复页或输入框里确认后发出，已踩时再点取消踩。
 */
final class ZanChaClickListener implements View.OnClickListener {

	final ChatMessageItem item;

	ZanChaClickListener(ChatMessageItem item) {
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		if (item.group != null && "1".equals(item.group.getMuteState())) {
			UiHelper.showToast(item.context, "您已被禁言");
			return;
		}
		if (item.isCurrentMessageSending()) {
			item.showSendingToast();
			return;
		}
		MessageBean draft = item.message.getDraft();
		// Like toggle example: from hadGood false with goodCount 3 the count becomes 4; undoing a
		// like from a count of 0 gives -1, which Math.max clamps to 0.
		if (v == item.holder.zanLayout) {
			draft.setHadGood(!draft.isHadGood());
			int delta = draft.isHadGood() ? 1 : -1;
			draft.setGoodCount(Math.max(0, draft.getGoodCount() + delta));
			item.holder.zanImage.setBackgroundResource(draft.isHadGood() ? R.drawable.lobi_zan_img_focus
					: R.drawable.lobi_zan_img);
			item.holder.zanText.setText(String.valueOf(draft.getGoodCount()));
			// the chat list's own praise receiver would count it twice: only the reply screen tells the list
			if (item.context instanceof c_fragment_activity_replay_post)
				BroadcastSender.sendPraiseUpdate(item.context, draft.getServerSn(), "0", delta);
			// Status 1 is sent for the like area, and 0 is sent when a dislike is withdrawn.
			ServerRequests.postMessageStatus(item.context, draft.getServerSn(), 1, new CaiStatusCallback(item),
					item.message);
		} else if (draft.isHadBad()) {
			draft.setHadBad(false);
			draft.setBadCount(Math.max(0, draft.getBadCount() - 1));
			item.holder.caiImage.setBackgroundResource(R.drawable.lobi_cha_img);
			item.holder.chaText.setText(String.valueOf(draft.getBadCount()));
			if (item.context instanceof c_fragment_activity_replay_post)
				BroadcastSender.sendPraiseUpdate(item.context, draft.getServerSn(), "1", -1);
			ServerRequests.postMessageStatus(item.context, draft.getServerSn(), 0, new CaiStatusCallback(item),
					item.message);
		} else {
			// No dislike yet: the dialog's confirm path records it.
			item.showCaiDialog();
		}
	}
}
