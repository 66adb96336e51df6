/*
 * Completion callback for the join dialog opened by GroupTitleFragment.joinGroup. On success it
 * saves the returned group locally and broadcasts the group-add action with its id and flag. It
 * then posts EventBus events for the first-join tip and a count change, pushes the new group into
 * the window activity, its chat fragment and the title bar, and broadcasts a title-state change
 * carrying the group.
 */
package com.oblalio.group.activity.chat;

import android.content.Intent;

import com.oblalio.group.bean.CountedItem;
import com.oblalio.group.bean.VisibleFlag;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.ResultCallback;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.library.util.UiHelper;

final class GroupCreateCallback implements ResultCallback {

	GroupCreateCallback(GroupTitleFragment fragment, String currentUserId) {
		this.fragment = fragment;
		this.currentUserId = currentUserId;
	}

	public void onSuccess(Object[] result) {
		// Anything other than exactly one non-null result is ignored, so nothing is saved, posted
		// or refreshed.
		if (result == null || result.length != 1 || result[0] == null) {
			return;
		}else{
			
			GroupDetail group = (GroupDetail) result[0];

			GroupServices.getGroupDao().saveGroup(fragment.getActivity(), null, this.currentUserId, group);
			Intent intent = new Intent();
			intent.putExtra("group_id", group.getId());
			intent.putExtra("group_flag", group.getGroupFlag());
			c_group_broadcast.sendAction(fragment.getActivity(), intent, "com.oblalio.group.weme_receiver_action_group_add");

			if (GroupHelper.shouldShowAddGroupTip(fragment.getActivity())) {
				de.greenrobot.event.EventBus.getDefault().post(new VisibleFlag());
			}
	    	de.greenrobot.event.EventBus.getDefault().post(new CountedItem(fragment.groupId, 1));

	    	((c_fragment_activity_chat_window_support)fragment.getActivity()).setCurrentGroup(group);
            ((c_fragment_activity_chat_window_group)fragment.getActivity()).refreshMiddle(group);
	    	// refreshTitle reads the group back from the activity, so it has to follow the
	    	// setCurrentGroup call above or it would show the old state.
	    	fragment.refreshTitle();            
	    	Intent change = new Intent();
	    	change.putExtra("GROUP_BEAN", group);
	    	c_group_broadcast.sendAction(fragment.getActivity(), change,"com.oblalio.groupdefine_activity_broadcast_action_change_chat_group_title_state");
		}
	}

	public void onFailure(Object[] result) {
		UiHelper.showToast(fragment.getActivity(), result[0].toString());
	}

	private final GroupTitleFragment fragment;
	private final String currentUserId;
}
