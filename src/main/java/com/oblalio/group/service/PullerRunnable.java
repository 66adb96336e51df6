package com.oblalio.group.service;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.util.LogUtil;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.PreferenceUtils;

/**
 * Measures foreground spans: time_a is when the app came to the top, and time_b is refreshed as
 * the last time it was still seen there.
 */
final class PullerRunnable implements Runnable {

	final c_notify_puller_svr puller;
	
	PullerRunnable(c_notify_puller_svr puller) {
		this.puller = puller;
	}

	@Override
	public final void run() {
		try {
			String time_a = PreferenceUtils.getString2(puller.context, "last_weme_time_a");
			String time_b = PreferenceUtils.getString2(puller.context, "last_weme_time_b");
			// On start, a span saved by an earlier run is posted only if both times are non-empty.
			if ((time_a.length() != 0) && (time_b.length() != 0)) {
				GroupServices.getGroupService().deleteGroup(puller.context, "1428", time_a, time_b);
			}
		} catch (Exception e) {
			LogUtil.logStackTrace("Post last weme time error");
			e.printStackTrace();
		}
		while (true) {
			try {
				if (DeviceUtils.getTopActivityName(puller.context).startsWith("com.oblalio.group")) {
					if (puller.lastNotifyTime == 0) {
						puller.lastNotifyTime = System.currentTimeMillis();
						PreferenceUtils.putString(puller.context, "last_weme_time_a", puller.lastNotifyTime + "");
					}
					// time_b is set one second ahead, so a span counts about up to its next poll.
					PreferenceUtils.putString(puller.context, "last_weme_time_b", (System.currentTimeMillis() + 1000) + "");
				} else {
					// When the app leaves the top, the span is posted once and then reset.
					if (puller.lastNotifyTime != 0) {
						GroupServices.getGroupService().deleteGroup(puller.context, "1428", puller.lastNotifyTime + "", PreferenceUtils.getString2(puller.context, "last_weme_time_b"));
						puller.lastNotifyTime = 0;
						PreferenceUtils.putString(puller.context, "last_weme_time_b", "");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Thread.sleep(2 * 1000L);
			} catch (Exception e) {
				// An interrupt during the sleep ends the loop, which is how onDestroy stops this
				// thread.
				break;
			}
		}
	}
}
