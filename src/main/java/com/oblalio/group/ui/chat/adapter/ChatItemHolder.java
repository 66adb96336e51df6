/*
 * Lets a chat row refresh itself from a single string value.
 */
package com.oblalio.group.ui.chat.adapter;

/**
 * 群聊列表里可以按一个值（如用户 id）刷新自己的行
 */
public interface ChatItemHolder {
	void update(String value);
}
