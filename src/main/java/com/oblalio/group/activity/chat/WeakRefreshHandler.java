/*
 * Handler that calls showContent on the chat fragment for message what 0. It holds the fragment
 * only weakly, so queued messages do not keep it alive and are dropped once the fragment or its
 * activity is gone.
 */
package com.oblalio.group.activity.chat;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakRefreshHandler
	extends Handler
{
	private WeakReference fragmentRef;

	public WeakRefreshHandler(final GroupChatFragment fragment)
	{
		fragmentRef = new WeakReference(fragment);
	}

	@Override
	public final void handleMessage(final Message msg)
	{
		super.handleMessage(msg);
		if(msg != null && msg.what == 0)
		{
			final GroupChatFragment f = (GroupChatFragment) fragmentRef.get();
			if(f != null && f.getActivity() != null && !f.getActivity().isFinishing())
				f.showContent();
		}
	}
}
