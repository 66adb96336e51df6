/*
 * Copies a reply's text to the clipboard on a long press, after MentionMarkup.stripMarkup removes
 * mention markup, then shows a confirmation toast and vibrates.
 */
package com.oblalio.group.chat.adapter;

import android.view.View;

import com.oblalio.group.at.link.MentionMarkup;
import com.oblalio.group.bean.MessageBean;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

final class ReplyCopyListener implements android.view.View.OnLongClickListener {
	final ReplyListAdapter adapter;

	ReplyCopyListener(ReplyListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 复制回复文字
	 */
	@Override
	public final boolean onLongClick(View view) {
		Integer position = (Integer)view.getTag();
		MessageBean message = null;
		int i = position.intValue() - 1;
		if(i >= 0)
		    message = (MessageBean)adapter.replies.get(i);
		// getView attaches this listener only to the content view of text replies whose text is
		// non-empty, tagged with a position of 1 or higher.
		String text = MentionMarkup.stripMarkup(message.getText());
		DeviceUtils.copyToClipboard(adapter.activity, text);
		UiHelper.showToast(adapter.activity, "复制成功");
		DeviceUtils.vibrate(adapter.activity, 100, 200);
		// Returning true consumes the long press.
		return true;
	}
}
