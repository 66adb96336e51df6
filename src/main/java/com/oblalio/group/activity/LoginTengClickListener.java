/*
 * Routes a tap on this login option down one of three paths: loginWithType(0) when LoginHelper
 * reports a login, authorize through WeiboManager when a token string is returned, or
 * loginWithType(1). On API level 10 and below it only shows a toast.
 */
package com.oblalio.group.activity;

import android.os.Build;
import android.view.View;

import com.oblalio.group.share.WeiboManager;
import com.oblalio.group.util.LoginHelper;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class LoginTengClickListener implements View.OnClickListener {
	final c_user_login loginActivity;

	LoginTengClickListener(final c_user_login loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public final void onClick(View v) {
		if (Build.VERSION.SDK_INT > 10) {

			if (LoginHelper.loggedIn) {
				LoginHelper.loginActivity = loginActivity;
				loginActivity.loginWithType(0);
			} else {
				final String expires = com.tencent.weibo.sdk.android.a.b.j.a(loginActivity.getApplicationContext(), "ACCESS_TOKEN");
				// The callback is set before authorize is called, so the result reaches the
				// LoginTengTokenCallback that wraps this listener.
				WeiboManager.getInstance().setCallback(new LoginTengTokenCallback(this));
				// A null result and an empty one are both treated as absent, and both fall through
				// to loginWithType(1).
				if (expires != null && !"".equals(expires)) {
					WeiboManager.getInstance().authorize(loginActivity, expires);
				} else {
					loginActivity.loginWithType(1);
				}
			}
		} else {
			UiHelper.showToast(loginActivity.getApplicationContext(),
					loginActivity.resources.getString(R.string.tengweibo_show_friend));
		}
	}
}
