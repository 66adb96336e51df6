/*
 * Returns the DeviceTracker device id as the login token.
 */
package com.oblalio.group.util;

import android.content.Context;

/**
 * 登录令牌: 登录时以 login_machine_uuid 上报的本机标识。
 */
public final class SessionUtil {

	public static String getLoginToken(Context context) {
		return DeviceTracker.getDeviceId(context);
	}
}
