/*
 * Opens the pager over the draft's local pictures, starting at the clicked view's id; a draft
 * without pictures does nothing.
 */
package com.oblalio.group.chat.adapter;

import android.app.Activity;
import android.view.View;

import com.oblalio.group.util.IntentLauncher;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 点击帖子里的图片：全屏查看，起始位置是图片控件的 id（绑定时设成了图片序号）
 */
final class ImageClickListener implements View.OnClickListener {

	final ChatMessageItem item;

	ImageClickListener(ChatMessageItem item) {
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		String[] pictures = item.message.getDraft().getLocalPictures();
		if (pictures == null) {
			return;
		}
		// Wrapped in an ArrayList since Arrays.asList yields a fixed-size view of the array.
		ArrayList<String> paths = new ArrayList<String>(Arrays.asList(pictures));
		IntentLauncher.openPhotoPager((Activity) item.context, "", false, paths, v.getId(), "scan_picture");
	}
}
