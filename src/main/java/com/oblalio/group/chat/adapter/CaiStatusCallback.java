/*
 * Marker callback that only keeps the row it belongs to; ZanChaClickListener passes one with each
 * vote request.
 */
package com.oblalio.group.chat.adapter;

import com.oblalio.group.callback.MarkerCallback;

/**
 * 赞 / 踩 请求的标记回调，结果由 MessageVoteCallback 处理
 */
final class CaiStatusCallback implements MarkerCallback {

	final ChatMessageItem item;

	CaiStatusCallback(ChatMessageItem item) {
		this.item = item;
	}
}
