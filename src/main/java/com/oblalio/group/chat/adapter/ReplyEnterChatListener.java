/*
 * Handles a tap on a reply's send-failure banner. When the network is available, it broadcasts the
 * reply's local id through ChatMessageHelper and posts a TimestampBean with the same id on
 * EventBus. Otherwise it shows a network error toast. The tag carries the row position, and
 * position minus one indexes replies.
 */
package com.oblalio.group.chat.adapter;

import android.view.View;

import com.oblalio.group.activity.chat.cache.ChatMessageHelper;
import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.bean.TimestampBean;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

import de.greenrobot.event.EventBus;

final class ReplyEnterChatListener implements android.view.View.OnClickListener {
	final ReplyListAdapter adapter;

	ReplyEnterChatListener(ReplyListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		Integer position = (Integer)view.getTag();
		MessageBean message = null;
		int i = position.intValue() - 1;
		if (i >= 0) {
			message = (MessageBean)adapter.replies.get(i);
		}
		if (message != null) {
			// The network check comes before both steps, so neither the broadcast nor the event
			// goes out while offline.
			if (DeviceUtils.isNetworkAvailable(adapter.activity)) {
				ChatMessageHelper.broadcastMessageId(adapter.activity, message.getLocalId());
				EventBus.getDefault().post(new TimestampBean(message.getLocalId()));
			}
			else {
				UiHelper.showToast(adapter.activity, "网络连接失败，请检查网络连接");
			}
		}

	}
}
