/*
 * Works out connectivity from the mobile and Wi-Fi NetworkInfo entries: connected if either one
 * reports CONNECTED, and disconnected when both are null or neither is connected. On connect it
 * also has TimeManager check the server time. In both cases it then resets the native connection
 * with a message ending in yes or no.
 */
package com.oblalio.group.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.oblalio.group.jni.main;
import com.oblalio.group.util.TimeManager;

/**
 * 监听系统的网络状态变更广播，并重置jni连接
 */
public class c_broadcast_for_network_status_notify extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Boolean isConnected = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiinfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiinfo1 = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// The branches amount to "mobile CONNECTED or Wi-Fi CONNECTED", with a null entry counting
		// as not connected; for example, mobile null and Wi-Fi CONNECTED gives true.
		if (wifiinfo != null || wifiinfo1 != null) {
			if (wifiinfo == null && wifiinfo1 != null) {
				if (wifiinfo1.getState().equals(NetworkInfo.State.CONNECTED)) {
					isConnected = true;
				} else {
					isConnected = false;
				}
			} else if (wifiinfo != null && wifiinfo1 == null) {
				if (wifiinfo.getState().equals(NetworkInfo.State.CONNECTED)) {
					isConnected = true;
				} else {
					isConnected = false;
				}
			} else if (wifiinfo != null && wifiinfo1 != null) {
				if (wifiinfo.getState().equals(NetworkInfo.State.CONNECTED) || wifiinfo1.getState().equals(NetworkInfo.State.CONNECTED)) {
					isConnected = true;
				} else {
					isConnected = false;
				}
			}
		} else {
			isConnected = false;
		}

		String networkstatus = "no";
		if (isConnected) {// 网络已经连接
			networkstatus = "yes";
			Log.d("c_broadcast_for_network_status_notify", "ConnectivityManager.network.connected");
			TimeManager.getInstance(context).checkServerTime();
		} else {
			Log.d("c_broadcast_for_network_status_notify", "ConnectivityManager.network.disconnected");
		}
		// The reset runs on both connect and disconnect, after the server time check has been
		// started.
		main.resetConnection("c_broadcast_for_network_status_notify => current network status " + networkstatus);
	}
}
