/*
 * Answers a server echo by sending a cmd 38 JSON packet with the current user id over the native
 * connection.
 */
package com.oblalio.group.util;

import android.content.Context;

import com.oblalio.group.jni.main;

/**
 * 回应服务器的 echo (消息类型 38): 经本地长连接回一个同格式的包。
 */
public final class EchoUtil {

	public static void replyEcho(Context context) {
		// 包格式与 c_broadcast_for_jni_network_data_incoming 解析的一致
		main.send_message("{\"cmd\":\"38\",\"user_id\":\"" + LoginUtil.getUserId(context) + "\"}1_2_3_4");
	}
}
