/*
 * Applies a successful group blacklist call locally. The member leaves the adapter's list and the
 * stored member rows, and the stored group's member count drops by one and is saved. The list is
 * then redrawn and a broadcast carries the new count. Both outcomes end with a toast and the
 * dialog closed.
 */
package com.oblalio.group.adapter;

import android.app.Dialog;
import android.content.Intent;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.ResultCallback;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.library.util.UiHelper;

final class BlacklistResultCallback implements ResultCallback{

	final BanDialogCallback owner;
	final Dialog dialog;
	BlacklistResultCallback(BanDialogCallback bandialogcallback,Dialog dialog) {
		super();
		owner = bandialogcallback;
		this.dialog = dialog;
	}

	@Override
	public final void onSuccess(Object... arg0) {
	
		owner.owner.owner.members.remove(owner.owner.member);
		  GroupServices.getGroupDao().deleteMember(owner.owner.owner.activity,	owner.owner.owner.groupId,
		           owner.owner.member.getUserId());
	      // The group is reloaded from storage after the member row is removed. Its count is then
	      // adjusted through addToCount with -1 and written back.
	      GroupDetail group = GroupServices.getGroupDao().getGroup(owner.owner.owner.activity, owner.owner.owner.userId, owner.owner.owner.groupId,
		       null);
	      group.setMemberCount(GroupServices.getGroupDao().addToCount(group.getMemberCount(), -1L));
	      GroupServices.getGroupDao().saveGroup(owner.owner.owner.activity, null, owner.owner.owner.userId, group);
	      owner.owner.owner.notifyDataSetChanged();      
	      // Receivers get group_id and group_member_num, the count just saved.
	      Intent intent = new Intent();
	      intent.putExtra("group_id", owner.owner.owner.groupId);
	      intent.putExtra("group_member_num", group.getMemberCount());      
	      c_group_broadcast.sendAction(owner.owner.owner.activity, intent, "com.oblalio.group.weme_receiver_action_group_ui");

		UiHelper.showToast(owner.owner.owner.activity, "拖入群黑名单成功");
		dialog.dismiss();
	}

	@Override
	public final void onFailure(Object... arg0)
	{
		UiHelper.showToast(owner.owner.owner.activity, "拖入群黑名单失败");
		dialog.dismiss();
	}

}
