/*
 * Stores "no" on screen off and "yes" on screen on under weme_app_screen_status, the key that
 * c_broadcast_for_jni_network reads. It then resets the native connection and reports the stored
 * value.
 */
package com.oblalio.group.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.group.jni.main;
import com.oblalio.library.util.PreferenceUtils;

/**
 * 监视屏幕开启或关闭，当屏幕开启时将屏幕状态设置为yes，当屏幕关闭后将屏幕状态设置为no
 */
public class c_broadcast_for_screen_on_or_off extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			PreferenceUtils.putString(context, "weme_app_screen_status", "no");
		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			PreferenceUtils.putString(context, "weme_app_screen_status", "yes");
		}
		// Any other action leaves the preference unchanged but still triggers the reset, which
		// then reports the previous value.
		main.resetConnection("c_broadcast_for_screen_on_or_off => screen status = " + PreferenceUtils.getString2(context, "weme_app_screen_status"));
	}
}
