/*
 * A long press on an avatar looks up the sender in GroupInfoCache; a cached user is posted on the
 * EventBus with a short vibration, otherwise a toast asks to retry later.
 */
package com.oblalio.group.chat.adapter;

import android.view.View;

import com.oblalio.group.activity.chat.cache.GroupInfoCache;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

import de.greenrobot.event.EventBus;

/**
 * 回复页长按楼主头像：把用户信息发到回复输入框（@ 他）
 */
final class HeadLongClickListener implements View.OnLongClickListener {

	final ChatMessageItem item;

	HeadLongClickListener(ChatMessageItem item) {
		this.item = item;
	}

	@Override
	public final boolean onLongClick(View v) {
		UserInfo userInfo = GroupInfoCache.getInstance().getGroupInfo(item.context,
				item.message.getDraft().getSendUserId());
		if (userInfo != null) {
			EventBus.getDefault().post(userInfo);
			DeviceUtils.vibrate(item.context, 0, 50);
		} else {
			UiHelper.showToast(item.context, "正在拉取用户信息, 请稍候再试.");
		}
		// Always true, so the long press is consumed and no click follows it.
		return true;
	}
}
