/*
 * Base activity for the chat windows. onCreate registers a receiver for the kick-out broadcast and
 * runs app initialisation and daily-activity tracking, and onDestroy unregisters that receiver.
 * Initialisation is repeated on every resume, and the umeng calls are paired across onResume and
 * onPause.
 */
package com.oblalio.group.activity.chat;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.oblalio.group.app.AppInitHelper;
import com.oblalio.group.dialog.PopupDialog;
import com.oblalio.group.util.DeviceTracker;

public abstract class c_fragment_activity_base extends FragmentActivity {
	protected PopupDialog dialog;
	BroadcastReceiver punishReceiver = new UserPunishReceiver(this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		IntentFilter intentFilter = new IntentFilter("com.oblalio.groupdefine_app_broadcast_kick_out_system");
		registerReceiver(punishReceiver, intentFilter);
		AppInitHelper.init(getApplicationContext());
		DeviceTracker.trackDailyActive(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.b(this);
		AppInitHelper.init(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		if (punishReceiver != null) {
			unregisterReceiver(punishReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a_2.a(this);
	}
}
