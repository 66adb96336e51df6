/*
 * Shared lifecycle of these activities. onCreate registers punishReceiver for the kick-out
 * broadcast, runs AppInitHelper.init and records daily activity. onResume and onPause make paired
 * static calls, and onResume repeats the init. onDestroy unregisters the receiver. A subclass that
 * overrides these must call super, or registration and unregistration stop being paired.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.oblalio.group.app.AppInitHelper;
import com.oblalio.group.dialog.PopupDialog;
import com.oblalio.group.util.DeviceTracker;

/**
 * Base of the plain (non-fragment) screens; the counterpart of chat.c_fragment_activity_base.
 */
public abstract class c_comm_activity_base extends Activity {
	protected PopupDialog punishDialog;
	/**
	 * Created with the field, so it exists before onCreate registers it.
	 */
	BroadcastReceiver punishReceiver = new UserPunishReceiver(this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		registerReceiver(punishReceiver, new IntentFilter("com.oblalio.groupdefine_app_broadcast_kick_out_system"));
		AppInitHelper.init(getApplicationContext());
		DeviceTracker.trackDailyActive(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.b(this);
		// init runs again each time the screen comes back to the front, not only in onCreate.
		AppInitHelper.init(getApplicationContext());
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onDestroy() {
		if (punishReceiver != null) {
			unregisterReceiver(punishReceiver);
		}
		super.onDestroy();
	}
}
