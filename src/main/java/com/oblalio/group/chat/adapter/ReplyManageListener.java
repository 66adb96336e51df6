/*
 * Handles a tap on a reply's menu button. Like the other reply listeners, it ignores taps until
 * groupInfo loads and clicks the join button when joinFlag is "1". Otherwise it opens
 * GroupDialogs.showPostOptionsDialog with the group id, the main post's draft and the tapped
 * reply, found at position minus one.
 */
package com.oblalio.group.chat.adapter;

import android.view.View;

import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.group.GroupDialogs;
import com.oblalio.im.R;

final class ReplyManageListener implements android.view.View.OnClickListener {
	final ReplyListAdapter adapter;

	ReplyManageListener(ReplyListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// 如果还未入圈，则提示入圈
		if (null == adapter.groupInfo) {
			return;
		}
		if (adapter.groupInfo != null && adapter.groupInfo.getJoinFlag().equals("1")) {
			View preview = adapter.activity.findViewById(R.id.crp_tv_join);
			// 模拟点击入圈按钮
			if (null != preview) {
				preview.performClick();
			}
		}
		else {

			Integer position = (Integer)v.getTag();

			MessageBean bean = null;

			int i = position.intValue() - 1;

			if (i >= 0) {
				bean = (MessageBean)adapter.replies.get(i);
			}

			if (bean != null) {
				// groupInfo is non-null here because of the early return above.
				GroupDialogs.showPostOptionsDialog(adapter.activity, adapter.groupInfo.getId(), adapter.groupBean.getDraft(), bean);
			}
		}
	}
}
