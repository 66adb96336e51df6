/*
 * A subclass whose constructor alone fills the inherited fields a, b, d and f from four keyed
 * lookups against the given activity, so an instance carries its values from the moment it is
 * built.
 */
package com.oblalio.group.activity;

import android.text.TextUtils;

import com.tencent.weibo.sdk.android.a.b.j;

/**
 * 授权后已保存的腾讯微博 token; saveTencentToken 把它连同绑定的用户重新写入。
 */
final class GroupInviteCallback extends com.tencent.weibo.sdk.android.component.sso.c {

	GroupInviteCallback(c_user_group_share activity) {
		a = j.a(activity, "ACCESS_TOKEN");
		String expires = j.a(activity, "EXPIRES_IN");
		// An empty expiry string becomes 0 instead of reaching Long.parseLong.
		b = TextUtils.isEmpty(expires) ? 0L : Long.parseLong(expires);
		d = j.a(activity, "OPEN_ID");
		f = j.a(activity, "OPEN_KEY");
	}
}
