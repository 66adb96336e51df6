/*
 * Click handler for the emotion button of the reply input. Visitors are redirected to the join
 * button; members open the expression card screen after the reply target id has been rechecked.
 */
package com.oblalio.group.activity.chat;

import android.content.Intent;
import android.view.View;

import com.oblalio.group.activity.c_expression_card;
import com.oblalio.group.util.MessageStore;
import com.oblalio.im.R;

final class EmotionClickListener  implements View.OnClickListener
{
	final ReplyInputFragment fragment;

	EmotionClickListener(ReplyInputFragment fragment)
	{
		this.fragment=fragment;
	}

	@Override
    public final void onClick(final View v)
    {
		if (fragment.groupInfo.getVisitorFlag().equals("1"))
		{
			//不是成员，触发加入按钮
			View view = fragment.getActivity().findViewById(R.id.crp_tv_join);
			if(view != null)
				view.performClick();
		}
		else
		{
	        // If the stored message for replyNId is gone, the id is resolved again from the
	        // message md5 so that a later send uses a target that exists.
	        if(!MessageStore.hasMessage(fragment.getActivity(), Integer.valueOf(fragment.replyNId).intValue()))
	        	fragment.replyNId = fragment.queryMessageId(fragment.messageMd5);
			
			final Intent intent = new Intent(fragment.getActivity(), c_expression_card.class);
			// come_from passes the current activity's class name to the card screen.
			intent.putExtra("come_from", fragment.getActivity().getClass().getName());
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
		}
	}
}
