/*
 * Looks for c_notify_puller_svr by class name in the list of running services and starts it if it
 * is absent. If the query throws SecurityException, the service counts as absent, so a start is
 * attempted anyway.
 */
package com.oblalio.group.broadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.group.service.c_notify_puller_svr;
import com.oblalio.group.util.LogUtil;

import java.util.List;

// 通知拉取服务未运行时重新启动它
public class c_broadcast_puller_daemon extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isserviceexist = false;
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// At most 1000 entries come back; if the service is not among them, a start is
			// attempted.
			List<ActivityManager.RunningServiceInfo> vServiceList = am.getRunningServices(1000);
			for (ActivityManager.RunningServiceInfo serviceInfo : vServiceList) {
				if (c_notify_puller_svr.class.getName().equals(serviceInfo.service.getClassName())) {
					isserviceexist = true;
					break;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			isserviceexist = false;
			LogUtil.logStackTrace("Get system running services error");
		}

		if (!isserviceexist) {
			Intent targetService = new Intent(context, c_notify_puller_svr.class);// 需要开启的service
			context.startService(targetService);
		}
	}
}
