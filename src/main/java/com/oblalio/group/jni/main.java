/*
 * Bridges Java and the native weme library: the static block loads it at most once per process,
 * using the "weme" system property as the flag, and then clears the stored context. Calls go out
 * through ini, resetConnection and send_message. receive_network_data rebroadcasts incoming data
 * as an Intent through the stored context, so setM_app_context must be given a context before
 * receive_network_data runs.
 */
package com.oblalio.group.jni;

import android.content.Context;
import android.content.Intent;

/**
 * 描 述：jni桥接
 */
@SuppressWarnings("all")
public class main {

	public static native String ini(String user_name, String group_id, String td);

	public static native String resetConnection(String td);

	private static native String sendMessage(String msg);
	
	public main() {

	}

	static {

		// 将属性 key 的值与指定的默认值一起返回。
		if (System.getProperty("weme", "false").equals("false")) {

			// 将 key 加入 properties
			System.setProperty("weme", "true");

			// 加载动态链接库libweme.so
			System.loadLibrary("weme");
		}
		
		// 设置应用程序的上下文场景
		setM_app_context(null);
	}

	private static Context m_app_context;

	public static Context getM_app_content() {
		return m_app_context;
	}

	public static void setM_app_context(Context m_app_context) {
		main.m_app_context = m_app_context;
	}

	public static String receive_network_data(String msg) {

		Intent intent = new Intent("com.oblalio.groupdefine_app_broadcast_jni_network_data_incoming");
		intent.putExtra("key_receive_network_data", msg);
		main.getM_app_content().sendBroadcast(intent); // 发送当前网络数据的广播
		
		return msg;
	}
	
	public static void send_message(String msg) {
		sendMessage(msg);
	}
}
