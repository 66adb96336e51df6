/*
 * Begins a registration through the Weibo SDK by reloading the saved access token into
 * WeiboShareManager. When the session is valid and a thirds_sina_uid is stored, it builds a
 * UsersAPI and requests that user's profile, handing the reply to SinaUserInfoRequestListener.
 * Otherwise it pushes the activity onto thirds_party_sina.activityStack and opens the first auth
 * page.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.weibo.sdk.android.api.UsersAPI;
import com.oblalio.group.share.WeiboShareManager;
import com.oblalio.library.util.PreferenceUtils;

final class SinaLoginClickListener implements View.OnClickListener {
	final c_user_registe activity;

	SinaLoginClickListener(final c_user_registe activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		WeiboShareManager.getInstance().accessToken = WeiboShareManager.getInstance()
				.loadToken(activity.getApplicationContext());
		if (WeiboShareManager.getInstance().accessToken.isSessionValid()) {
			if (PreferenceUtils.getString2(activity.getApplicationContext(), "thirds_sina_uid") != null
					&& !"".equals(PreferenceUtils.getString2(activity.getApplicationContext(), "thirds_sina_uid"))) {
				WeiboShareManager.getInstance().usersApi = new UsersAPI(WeiboShareManager.getInstance()
						.loadToken(activity.getApplicationContext()));
				// The stored uid must be numeric; a non-numeric value throws NumberFormatException
				// out of the click handler.
				long sinaUid = Long.parseLong(PreferenceUtils.getString2(activity.getApplicationContext(),
						"thirds_sina_uid"));
				WeiboShareManager.getInstance().usersApi.show(sinaUid, new SinaUserInfoRequestListener(this));
			} else {
				thirds_party_sina.activityStack.add(activity);
				activity.startAuthPage1();
			}
		} else {
			thirds_party_sina.activityStack.add(activity);
			activity.startAuthPage1();
		}
	}
}
