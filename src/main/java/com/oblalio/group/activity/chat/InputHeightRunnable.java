/*
 * Reads the bottom input layout's height and posts it on the default EventBus as a CodeText tagged
 * for the reply activity, but only when it differs from the last posted height. Repeated runs with
 * an unchanged height post nothing.
 */
package com.oblalio.group.activity.chat;

import com.oblalio.group.bean.CodeText;

import de.greenrobot.event.EventBus;

final class InputHeightRunnable
	implements Runnable
{
	final ReplyInputFragment fragment;
	
	InputHeightRunnable(ReplyInputFragment fragment) {
			this.fragment=fragment;
	}
	@Override
	public final void run()
	{
		fragment.inputHeight = fragment.bottomLayout.getHeight();
		if(fragment.inputHeight != fragment.lastInputHeight)
		{
			EventBus.getDefault().post(new CodeText(fragment.inputHeight, "c_fragment_activity_replay_post"));
			fragment.lastInputHeight = fragment.inputHeight;
		}
	}
}
