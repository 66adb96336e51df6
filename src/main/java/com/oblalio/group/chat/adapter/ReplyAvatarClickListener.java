/*
 * Opens the sender's user space when a reply avatar is tapped. The view tag holds the list
 * position; row 0 is the main post, so position minus one indexes replies, and a position of 0 or
 * less opens nothing.
 */
package com.oblalio.group.chat.adapter;

import android.view.View;

import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.util.IntentLauncher;

final class ReplyAvatarClickListener implements View.OnClickListener
{
	final ReplyListAdapter adapter;

	ReplyAvatarClickListener(ReplyListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
    public final void onClick(View view)
    {
        Integer position = (Integer)view.getTag();
		MessageBean message = null;
		int i = position.intValue() - 1;
		if(i >= 0)
		    message = (MessageBean)adapter.replies.get(i);
        if(message!= null)
    	    IntentLauncher.openUserSpace(adapter.activity, message.getSendUserId());
    }
}
