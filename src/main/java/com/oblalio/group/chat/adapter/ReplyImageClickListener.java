/*
 * Opens a reply's pictures in the photo pager when one of its images is tapped. Like the other
 * reply listeners, it ignores taps until groupInfo loads and clicks the join button when joinFlag
 * is "1". Otherwise it copies every path from getLocalPictures into a list for
 * IntentLauncher.openPhotoPager.
 */
package com.oblalio.group.chat.adapter;

import android.view.View;

import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.im.R;

import java.util.ArrayList;

final class ReplyImageClickListener implements android.view.View.OnClickListener {
	final ReplyListAdapter adapter;

	ReplyImageClickListener(ReplyListAdapter adapter) {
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
			// 显示图片
			// 查看大图页面
			Integer position = (Integer)v.getTag();

			MessageBean bean = null;

			int i = position.intValue() - 1;

			if (i >= 0) {
				bean = (MessageBean)adapter.replies.get(i);
			}

			if (bean != null) {
				ArrayList<String> paths = new ArrayList<String>();
				String[] pics = bean.getLocalPictures();
				// getView attaches this listener only when getLocalPictures is non-empty.
				for (String p : pics) {
					paths.add(p);
				}
				// Starts at index 0, because the tag carries only the row position and not which
				// thumbnail was tapped.
				IntentLauncher.openPhotoPager(adapter.activity, "", false, paths, 0, "scan_picture");
			}
		}
	}
}
