/*
 * Handles the result of a third-party login started by c_user_login. On success it closes the
 * progress dialog and reads the saved profile from preferences. If a nickname is saved it opens
 * home, first applying a pending friend invitation; otherwise it opens basic settings prefilled
 * with gender and avatar URLs. On failure the saved error type decides whether the auth page
 * reopens or the loging_request_time toast is shown.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.ImageLoader;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

final class ThirdPartyLoginResultCallback implements FeaturedPostCallback {

	final c_user_login activity;

	ThirdPartyLoginResultCallback(final c_user_login activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(String value) {
		ProgressHelper.getInstance();
		ProgressHelper.dismiss();
		if (GroupHelper.hasWemeId(activity.getApplicationContext())) {
			ImageLoader.loadCover(activity.getApplicationContext(), 1, activity.authType);
		}
		try {
			String nickName = PreferenceUtils.getString2(activity.getApplicationContext(), "nickname");
			String gender = PreferenceUtils.getString2(activity.getApplicationContext(), "gender");
			String smallUrl = PreferenceUtils.getString2(activity.getApplicationContext(), "pic_for_user_avatar");
			String bigUrl = PreferenceUtils.getString2(activity.getApplicationContext(), "pic_for_user_avatar_big");
			// Stays -1 when no gender is saved; any other saved value must parse as an integer, or
			// the catch below swallows the error and no page opens.
			int gender_s = -1;
			if (!"".equals(gender))
				gender_s = Integer.parseInt(gender);
			if (!"".equals(nickName) && nickName.length() > 0) {
				// sourceType and userId come from the request_friend_type and request_friend_id
				// extras; each matching GroupHelper check runs before home opens.
				if (activity.sourceType != null && "1".equals(activity.sourceType)) {
					if (GroupHelper.shouldShowGroupInvite(activity.getApplicationContext(), activity.sourceType,
							activity.userId)) {
						GroupHelper.resetFriendFlag(activity.getApplicationContext(), activity.userId);						
					}
				}

				if (activity.sourceType != null && "2".equals(activity.sourceType)) {
					if (GroupHelper.isNotGroupMember(activity.getApplicationContext(), activity.sourceType,
							activity.userId)) {
						GroupHelper
								.inviteFriendToGroup(activity.getApplicationContext(), activity.userId, activity.sourceId);						
					}
				}
				IntentLauncher.openHome(activity);
			} else {
				IntentLauncher.openBasicSettings(activity, 1, 1, activity.userId, activity.sourceType, gender_s,
						smallUrl, bigUrl, "", activity.authType + "", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure() {
		ProgressHelper.getInstance();
		ProgressHelper.dismiss();
		String typeLogin = PreferenceUtils.getString2(activity.getApplicationContext(), "loging_type_error");
		if ("4".equals(typeLogin)) {
			// For error type "4", the activity is pushed onto the thirds_party_tengweibo stack
			// whatever authType is, and then the auth page for that authType reopens. Values other
			// than "3" and "4" do nothing beyond closing the progress dialog.
			thirds_party_tengweibo.activityStack.add(activity);
			if (activity.authType == 1)
				activity.startAuthPage1();
			if (activity.authType == 2)
				activity.startAuthPage2();
		} else if ("3".equals(typeLogin)) {
			UiHelper.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.loging_request_time));

		}
	}
}
