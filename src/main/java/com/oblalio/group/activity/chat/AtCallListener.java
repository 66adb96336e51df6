/*
 * Bridges the mention-aware input box to the fragment's atMembers list. Typing the trigger opens
 * the member picker with the current picks, and deleting a mention drops the matching user from
 * the list.
 */
package com.oblalio.group.activity.chat;

import android.content.Intent;

import com.oblalio.group.at.c_at_members_list;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.at.view.MentionListener;
import com.oblalio.group.log.FileLogger;
import com.oblalio.library.util.UiHelper;

import java.io.Serializable;

final class AtCallListener
	implements MentionListener
{
	final ReplyInputFragment fragment;

	AtCallListener(final ReplyInputFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onAtTriggered()
	{
		FileLogger.logInfo("onInputCallCharListener:+groupId:"+fragment.groupId);
		Intent intent = new Intent(fragment.getActivity(), c_at_members_list.class);
		intent.putExtra("group_id",fragment.groupId);
		intent.putExtra("message_id", fragment.messageId);
		intent.putExtra("atUserInfos", (Serializable)fragment.atMembers);
		// Request code 10 carries the group id, the message id and the current mentions; the
		// picker's chosen list comes back under the same atUserInfos key.
		UiHelper.startActivityForResult(fragment.getActivity(), Boolean.FALSE, intent, 10);
	}

	@Override
	public final void onMentionRemoved(final String username)
	{
		for(Object object : fragment.atMembers) {
			UserInfo uu = (UserInfo)object;
			if(uu.getUserId().equals(username)) {
				// The loop must stop right after the removal, because continuing a for-each over a
				// list that was just changed breaks its iterator; only the first entry with that
				// user id is removed.
				fragment.atMembers.remove(uu);
				break;
			}
		}
	}
}
