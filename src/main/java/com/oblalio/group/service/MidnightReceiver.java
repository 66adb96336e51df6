/*
 * On each broadcast it receives, reads the current local time and sends the update-time broadcast
 * through the service only when the hour and minute are both zero. At any other minute it does
 * nothing.
 */
package com.oblalio.group.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Date;

/**
 * 隔天更新ui
 *
 */
final class MidnightReceiver extends BroadcastReceiver {


    final c_service_message_handle service;
	
	MidnightReceiver(final c_service_message_handle service) {
		this.service = service;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Calendar uses the default time zone and only hour and minute are compared, so a delivery
		// at 00:00:59 local time matches and one at 23:59:59 does not.
		Date date = new Date(System.currentTimeMillis());
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		if (hour == 0 && minute == 0) {// 是否为0点0分
			service.sendBroadcast(new Intent("com.oblalio.groupdefine_activity_broadcast_action_update_time"));
		}
	}

}
