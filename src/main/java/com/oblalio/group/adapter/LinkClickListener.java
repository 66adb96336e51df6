/*
 * Opens the personal space of a chat message's sender when tapped.
 */
package com.oblalio.group.adapter;

import android.app.Activity;
import android.view.View;

import com.oblalio.group.util.IntentLauncher;

/**
 * @ClassName: LinkClickListener
 * @Description: 跳转到别人的个人空间的点击事件
 */
final class LinkClickListener implements View.OnClickListener {

    /**
     * 存放数据的元素的位置
     */
    public int position = 0;
	final ChatMessageAdapter owner;

    public LinkClickListener(ChatMessageAdapter chatmessageadapter, int position)
    {
        super();
        owner = chatmessageadapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        // The sender id is read at click time from the message at position. The adapter's context
        // has to be an Activity for the cast below.
        String userId = owner.messages.get(position).getSendUserId();
        // 跳到个人空间
        IntentLauncher.openUserSpace((Activity) owner.context,userId);
    }
}
