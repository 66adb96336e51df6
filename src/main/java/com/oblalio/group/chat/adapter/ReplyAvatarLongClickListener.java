/*
 * Handles a long press on a reply avatar. It does nothing until the group detail has loaded, and
 * when joinFlag is "1" it clicks the page's join button instead. Otherwise it looks up the sender
 * in GroupInfoCache and posts the UserInfo on the default EventBus with a vibration, or shows a
 * toast saying the info is still being fetched.
 */
package com.oblalio.group.chat.adapter;

import android.view.View;

import com.oblalio.group.activity.chat.cache.GroupInfoCache;
import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

import de.greenrobot.event.EventBus;

final class ReplyAvatarLongClickListener implements View.OnLongClickListener {
	final ReplyListAdapter adapter;

	ReplyAvatarLongClickListener(ReplyListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onLongClick(View v) {
		// 如果还未入圈，则提示入圈
		if (null == adapter.groupInfo) {
			// Returning true consumes the long press, so no click follows it.
			return true;
		}
		if (adapter.groupInfo != null && adapter.groupInfo.getJoinFlag().equals("1")) {
			View preview = adapter.activity.findViewById(R.id.crp_tv_join);
			// 模拟点击入圈按钮
			if (null != preview) {
				preview.performClick();
			}
		}
		else {

			final int position = (Integer)v.getTag();
			// There is no lower-bound check here. This works because getView only tags avatars in
			// reply rows, whose positions are 1 or higher.
			MessageBean bean = (MessageBean)adapter.replies.get(position - 1);
			UserInfo userInfo = GroupInfoCache.getInstance().getGroupInfo(adapter.activity,
					bean.getSendUserId());
			if (userInfo != null) {
				EventBus.getDefault().post(userInfo);
				DeviceUtils.vibrate(adapter.activity, 0, 50);
			}
			else {
				UiHelper.showToast(adapter.activity, "正在拉取用户信息, 请稍候再试.");
			}
		}
		return true;
	}
}
