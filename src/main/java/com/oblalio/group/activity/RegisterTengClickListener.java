/*
 * Starts the weibo registration path on API level 11 or newer. It installs a
 * RegisterTengTokenCallback, then either calls authorize with the string returned for ACCESS_TOKEN
 * or pushes the activity onto the stack and opens the second auth page. Older devices get a toast.
 */
package com.oblalio.group.activity;

import android.os.Build;
import android.view.View;

import com.oblalio.group.share.WeiboManager;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class RegisterTengClickListener implements View.OnClickListener {
	final c_user_registe activity;

	RegisterTengClickListener(final c_user_registe activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		if (Build.VERSION.SDK_INT > 10) {
			final String expires = com.tencent.weibo.sdk.android.a.b.j.a(activity.getApplicationContext(), "ACCESS_TOKEN");
			WeiboManager.getInstance().setCallback(new RegisterTengTokenCallback(this));
			// Null and empty results are both treated as absent and lead to startAuthPage2.
			if (expires != null && !"".equals(expires)) {
				WeiboManager.getInstance().authorize(activity, expires);
			} else {
				thirds_party_tengweibo.activityStack.add(activity);
				activity.startAuthPage2();
			}
		} else {
			UiHelper.showToast(activity.getApplicationContext(),
					activity.resources.getString(R.string.tengweibo_show_friend));
		}
	}

}
