/*
 * Shows the adapter's confirm dialog for a tapped chat item, keyed by the message's server serial
 * number.
 */
package com.oblalio.group.adapter;

import android.view.View;

/**
 * @ClassName: OpenItemClickListener
 * @Description: 打开连接的点击事件
 */
final class OpenItemClickListener implements View.OnClickListener {

    /**
     * 用于该对象所对应的数据在dataList中的位置
     */
    public int position = 0;
	final ChatMessageAdapter owner;

    public OpenItemClickListener(ChatMessageAdapter chatmessageadapter, int position)
    {
        super();
        owner = chatmessageadapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        // Messages of type 2002 ignore the tap. The type is read from the list at click time, so
        // position must still match the message.
        if (owner.messages.get(position).getMessageType() != 2002)
        {
            owner.showConfirmDialog(owner.messages.get(position).getServerSn());
        }
    }
}
