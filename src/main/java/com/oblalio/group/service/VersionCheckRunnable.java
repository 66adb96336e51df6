package com.oblalio.group.service;

import com.oblalio.group.activity.c_app_update;
import com.oblalio.library.util.PreferenceUtils;

/**
 * 已知的服务器版本比本机新时，弹出更新通知。
 */
final class VersionCheckRunnable implements Runnable {
	final check_version_update service;

	VersionCheckRunnable(check_version_update service) {
		this.service = service;
	}

	@Override
	public final void run() {
		if (c_app_update.b(service)) {
			service.versionCode = Integer.parseInt(PreferenceUtils.getString2(service, "server_version_code").trim());
			check_version_update.showNotification(service);
		}
	}
}
