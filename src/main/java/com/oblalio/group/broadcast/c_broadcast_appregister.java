/*
 * On each broadcast, prints the intent to standard output, then calls a(...) with a fixed app id
 * string on the object that m.a(context) returns.
 */
package com.oblalio.group.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.m;

/**
 * 微信接口的注册接收器
 */
public class c_broadcast_appregister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println(intent);
		m.a(context).a("YOUR_WECHAT_APP_ID");
	}
}
