/*
 * Intercepts the first touch on the reply input box. Visitors are sent to the join button and the
 * touch is consumed. For members, the reply target is rechecked and the host activity schedules a
 * scroll.
 */
package com.oblalio.group.activity.chat;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.oblalio.group.util.MessageStore;
import com.oblalio.im.R;

final class InputTouchListener
	implements View.OnTouchListener
{
	final ReplyInputFragment fragment;
	
	InputTouchListener(ReplyInputFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public final boolean onTouch(final View v, final MotionEvent event)
	{
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			if (fragment.groupInfo.getVisitorFlag().equals("1"))
			{
				//不是成员，触发加入按钮
				View view = fragment.getActivity().findViewById(R.id.crp_tv_join);
				if(view != null)
					view.performClick();
				// Returning true consumes the press, so the box does not take focus for a visitor.
				return true;
			}
			else
			{
	            if(!MessageStore.hasMessage(fragment.getActivity(), Integer.valueOf(fragment.replyNId).intValue())){
	            	fragment.replyNId = fragment.queryMessageId(fragment.messageMd5);
					Log.d("c_chat_holder_lobi_nomal", "input_ediitext ontouch()");
					// When the target had to be resolved again, no scroll is scheduled for this
					// touch; the box still handles the event because false is returned.
					return false;
	            }
				((c_fragment_activity_replay_post)fragment.getActivity()).scheduleScroll();
			}
			break;
		}
		// Other actions and the normal member path return false, so the EditText keeps its usual
		// touch behavior.
		return false;
	}
}
