/*
 * Opens the post options dialog for a tapped chat item.
 */
package com.oblalio.group.adapter;

import android.view.View;

import com.oblalio.group.group.GroupDialogs;

/**
 * @ClassName: ItemDetailClickListener
 * @Description: 点击item信息的点击事件
 */
final class ItemDetailClickListener implements View.OnClickListener {

    /**
     * 存放数据的元素的位置
     */
    public int position = 0;
	final ChatMessageAdapter owner;

    public ItemDetailClickListener(ChatMessageAdapter chatmessageadapter, int position)
    {
        super();
        owner = chatmessageadapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
      // The message at position is passed as both item arguments, together with the group id from
      // the adapter's callback, which must be non-null here.
      GroupDialogs.showPostOptionsDialog(owner.context, owner.callback.getGroupId(),owner.messages.get(position), owner.messages.get(position));
    }
}
