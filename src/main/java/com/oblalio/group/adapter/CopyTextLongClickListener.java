/*
 * On a long press, copies the row's message text to the clipboard with mention markup stripped,
 * shows a toast and vibrates; returning true consumes the press.
 */
package com.oblalio.group.adapter;

import android.view.View;

import com.oblalio.group.at.link.MentionMarkup;
import com.oblalio.group.bean.MessageBean;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

final class CopyTextLongClickListener implements
		android.view.View.OnLongClickListener {
	public CopyTextLongClickListener(ChatMessageAdapter chatmessageadapter,
			int i) {
		owner = chatmessageadapter;
		position = 0;
		position = i;
	}

	final ChatMessageAdapter owner;
	/**
	 * Resolved at press time against the adapter's current list.
	 */
	public int position;

	@Override
	public final boolean onLongClick(View view) {
		
		DeviceUtils.copyToClipboard(owner.context, MentionMarkup.stripMarkup(((MessageBean) owner.messages.get(position)).getText()));
		UiHelper.showToast(owner.context, "复制成功");
		DeviceUtils.vibrate(owner.context, 100, 200);
		return true;
	}
}
