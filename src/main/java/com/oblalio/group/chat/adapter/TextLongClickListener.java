/*
 * Copies the pressed view's text to the clipboard, toasts and vibrates; the view must be a
 * TextView since it is cast, and returning true consumes the press.
 */
package com.oblalio.group.chat.adapter;

import android.view.View;
import android.widget.TextView;

import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

/**
 * 长按正文或回复：复制文字
 */
final class TextLongClickListener implements View.OnLongClickListener {

	final ChatMessageItem item;

	TextLongClickListener(ChatMessageItem item) {
		this.item = item;
	}

	@Override
	public final boolean onLongClick(View v) {
		DeviceUtils.copyToClipboard(item.context, ((TextView) v).getText().toString());
		UiHelper.showToast(item.context, "复制成功");
		DeviceUtils.vibrate(item.context, 100, 200);
		return true;
	}
}
