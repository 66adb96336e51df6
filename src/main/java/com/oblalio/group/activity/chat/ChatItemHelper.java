package com.oblalio.group.activity.chat;

/**
 * 回复页里的主帖行没有群聊列表，用它代替 GroupChatFragment 作为 ChatMessageItem 的回调
 */
public final class ChatItemHelper extends ChatBaseFragment {
}
