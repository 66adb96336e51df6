/*
 * Forwards a notification tap. If DrawerHomeActivity.isActive is false, it opens the home screen
 * on the "home" tab and passes this intent's extras along under "notify_bridge_bundle". Otherwise
 * it rebroadcasts the extras as a notify-read event and finishes.
 */
package com.oblalio.group.activity;

import android.content.Intent;
import android.os.Bundle;

import com.oblalio.group.slidingmenu.DrawerHomeActivity;
import com.oblalio.im.R;

/**
 * 通知跳板：首页未打开时打开首页，否则发送通知已读广播
 */
public class c_group_notify_bridge extends c_comm_activity_base
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (!DrawerHomeActivity.isActive)
		{
			//首页没有打开，先打开首页
			Intent bridgeIntent = new Intent(this, DrawerHomeActivity.class);
			bridgeIntent.putExtra("fragment_tag", "home");
			bridgeIntent.putExtra("notify_bridge_bundle", getIntent().getExtras());
			bridgeIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(bridgeIntent);
			overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
		}else
		{
			sendBroadcast(new Intent("com.oblalio.group.weme_receiver_action_notify_read").putExtras(getIntent().getExtras()));
			finish();
		}
	}
}
