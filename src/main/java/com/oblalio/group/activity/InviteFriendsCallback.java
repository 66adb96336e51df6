/*
 * Handles the server reply to an invite-friends request. It closes the progress dialog, then
 * classifies the raw reply by prefix or substring: success broadcasts the new member count, while
 * the two known error codes and any other reply each get their own message. Toasts appear only
 * when showToast is set.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.util.LogUtil;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.util.UiHelper;

import org.json.JSONObject;

final class InviteFriendsCallback implements StringCallback
{
	InviteFriendsCallback(Activity activity, String groupId, boolean showToast) {
		this.activity = activity;
		this.groupId = groupId;
		this.showToast = showToast;
	}

	private final Activity activity;
	private final String groupId;
	private final boolean showToast;

	@Override
	public void onResult(String content) {
		LogUtil.logPrintln("Invite friends to group", content);
		ProgressHelper.getInstance();
		ProgressHelper.dismiss();
		// Success needs the reply to begin with this exact prefix, leading space included; the
		// error checks below match anywhere in the text.
		if (!TextUtils.isEmpty(content)
				&& content
						.startsWith(" {\"status\":0,\"id\":537,")) {
			try {
				// Parse failures are only logged, so the toast and finish below still run after a
				// successful reply.
				JSONObject jsonObject = new JSONObject(content);
				JSONObject jsonContent = jsonObject.getJSONObject("content");
				String groupMemberNumber = jsonContent
						.getString("group_current_total_number");
				// The count travels as a string such as "8", and the broadcast is skipped when
				// that field is empty.
				if (!TextUtils.isEmpty(groupMemberNumber))
					c_group_broadcast.sendAction(activity,
							(new Intent()).putExtra("group_id", groupId).putExtra(
									"group_member_num", groupMemberNumber),
							"com.oblalio.group.weme_receiver_action_group_modify");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (showToast)
				UiHelper.showToast(activity,
						activity.getString(R.string.group_info_invite_success));
			// Only the contact-list screen is closed after a successful invite; other callers stay
			// open.
			if (activity instanceof ContactListActivity)
				UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter,
						R.anim.activity_finish_exit);
		} else if (content != null && content.length() != 0
				&& content.contains("{\"status\":-1,\"id\":537.1,")) {
			if (showToast)
				UiHelper.showToast(activity,
						activity.getString(R.string.group_info_invite_error_para));
		} else if (content != null && content.length() != 0
				&& content.contains("{\"status\":-1,\"id\":537.2,")) {
			if (showToast)
				UiHelper.showToast(activity,
						activity.getString(R.string.group_info_invite_error_not_exist));
		} else if (showToast) {
			UiHelper.showToast(activity,
					activity.getString(R.string.group_info_invite_error_unknown));
		}
	}

	@Override
	public void onError() {
		ProgressHelper.getInstance();
		ProgressHelper.dismiss();
		if (showToast)
			UiHelper.showToast(activity,
					activity.getString(R.string.http_error_connecte_server));
	}
}
