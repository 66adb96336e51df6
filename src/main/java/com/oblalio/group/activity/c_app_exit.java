/*
 * Logout confirmation screen. closeApp sends tracker event "1344", blanks the login flag and saved
 * password, and finishes every non-null activity in the static activities list. It then opens
 * c_user_exit_loging and finishes itself.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oblalio.group.util.DeviceTracker;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出登录确认页
 */
public class c_app_exit extends c_comm_activity_base {
	/** 退出时一并关闭的页面 */
	public static List activities = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_app_exit);
		findViewById(R.id.exit_btn_close).setOnClickListener(new ExitCloseListener(this));
		findViewById(R.id.exit_btn_cancel).setOnClickListener(new ExitListener(this));
	}

	/**
	 * 退出登录：清除登录状态，关闭已登记的页面，回到重新登录页
	 */
	void closeApp() {
		Context context = getApplicationContext();
		DeviceTracker.sendTracker(this, "1344", new ExitDialogCallback(this));
		// Only the flag and password are blanked and the username stays, so
		// c_app_welcome.enterMainScreen, which needs both to be non-empty, opens the login screen
		// instead of logging in automatically.
		PreferenceUtils.putString(context, "loging_success_flag", "");
		PreferenceUtils.putString(context, "password", "");
		// Null entries are skipped; the list is cleared afterwards so it no longer holds the
		// finished activities.
		for (int i = 0; i < activities.size(); i++) {
			if (activities.get(i) != null) {
				((Activity) activities.get(i)).finish();
			}
		}
		activities.clear();
		// The next screen is started before this one finishes, so the app still has a screen in
		// front.
		startActivity(new Intent(this, c_user_exit_loging.class));
		finish();
	}
}
