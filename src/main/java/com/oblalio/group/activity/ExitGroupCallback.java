/*
 * Handles the server reply to a leave-group request. It always closes the progress dialog, then
 * picks a branch by searching the raw reply for fixed status fragments: on success it deletes the
 * local group, saves an exited copy, posts an event and sends several notices; otherwise it shows
 * an error toast.
 */
package com.oblalio.group.activity;

import android.content.Intent;

import com.oblalio.group.bean.CountedItem;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.util.BroadcastSender;
import com.oblalio.group.util.LogUtil;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.util.UiHelper;

import de.greenrobot.event.EventBus;

final class ExitGroupCallback implements StringCallback
{
	ExitGroupCallback(c_group_info c_group_info) {
		this.owner = c_group_info;
	}

	private final c_group_info owner;

	@Override
	public void onResult(String content) {
		LogUtil.logPrintln("Exit group", content);
		ProgressHelper.getInstance();
		ProgressHelper.dismiss();
		// Matching is by substring, not JSON parsing, so key order and spacing in the reply must
		// match these fragments exactly.
		if (content != null && content.length() != 0
				&& content.contains("{\"status\":0,\"id\":529,")) {
			UiHelper.showToast(owner.activity, "\u9000\u51fa\u6210\u529f");
			GroupServices.getGroupDao().deleteGroup(owner.activity, owner.groupId,
					owner.userId);
			try {
				// A count that fails to parse stays 0 and the stored count is left as is; a parsed
				// "12" is saved as "11".
				int memberCount = 0;
				try {
					memberCount = Integer.valueOf(owner.groupInfo.getMemberCount());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// the local copy keeps one member less after leaving
				if (memberCount != 0) {
					owner.groupInfo
							.setMemberCount((new StringBuilder(String
									.valueOf(memberCount - 1))).toString());
				}
				owner.groupInfo.setJoinState("0");
				owner.groupInfo.setExited("1");
				GroupServices.getGroupDao().saveGroup(owner.activity, null,
						owner.userId, owner.groupInfo);
				EventBus.getDefault()
						.post(new CountedItem(owner.groupId, 2));
				BroadcastSender.sendGroupRemove(owner.activity, "ok");
			} catch (Exception e) {
				e.printStackTrace();
				UiHelper.finishWithAnimation(owner.activity,
						R.anim.activity_finish_enter, R.anim.activity_finish_exit);
			}
			owner.activity.sendBroadcast((new Intent(
					"com.oblalio.groupdefine_activity_broadcast_group_info__notify_exit_activity_action"))
					.putExtra("group_id", owner.groupId));
			c_group_broadcast.sendAction(owner.activity,
					(new Intent())
							.putExtra("group_id", owner.groupId)
							.putExtra("group_flag",
									owner.groupInfo.getGroupFlag()),
					"com.oblalio.group.weme_receiver_action_group_exit");
		} else if (content != null && content.length() != 0
				&& content.contains("{\"status\":-1,\"id\":529.1,")) {
			UiHelper.showToast(
					owner.activity,
					owner.activity.getResources().getString(
							R.string.group_info_exit_error_para));
		} else {
			UiHelper.showToast(
					owner.activity,
					owner.activity.getResources().getString(
							R.string.group_info_exit_error_unknown));
		}
	}

	@Override
	public void onError() {
		// A network error also closes the progress dialog before the connection error toast.
		ProgressHelper.getInstance();
		ProgressHelper.dismiss();
		UiHelper.showToast(owner.activity,
				owner.activity.getResources().getString(
						R.string.http_error_connecte_server));
	}
}
