/*
 * Splits the text received by the native layer on the 1_2_3_4 delimiter and handles each non-empty
 * piece that parses as JSON. Command 200 whose content is "true" sends the notify-message
 * broadcast, but only while the user is logged in. Command 1 is a heartbeat and is only logged.
 * Every parsed piece is logged afterwards, whatever its command and even if reading it threw.
 */
package com.oblalio.group.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.LogUtil;
import com.oblalio.library.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听jni的网络数据接收广播，并按分隔符拆分数据包。<BR/>
 * ****数据包定义****<BR/>
 * "{\"cmd\":\"{$CMD_ID}\",\"content\":\"{$communication_param}\"}1_2_3_4",<BR/>
 * <BR/>
 * 每个包以1_2_3_4分隔符结束。
 */
public class c_broadcast_for_jni_network_data_incoming extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// split drops trailing empty strings, so "{a}1_2_3_4{b}1_2_3_4" gives ["{a}", "{b}"]; a
		// leading delimiter still gives an empty first entry, which the loop skips.
		String[] arrdata = intent.getStringExtra("key_receive_network_data").split("1_2_3_4");

		for (String realdata : arrdata) {
			if (realdata.isEmpty()) {
				continue;
			}
			JSONObject jsonobject = JsonUtils.parse(realdata);
			if (jsonobject == null) {
				continue;
			}

			Integer value = Integer.valueOf(-1);
			try {
				// A missing or non-numeric cmd throws here and skips the switch, but the piece is
				// still logged below.
				value = Integer.valueOf(jsonobject.getString("cmd"));
				String content = ((jsonobject.has("content")) ? jsonobject.getString("content") : "");
				String userid = ((jsonobject.has("user_id")) ? jsonobject.getString("user_id") : "0");
				switch (value) {
				case 200:// 服务器推送的消息通知
					if (LoginUtil.isLoggedIn(context)) {
						Log.d("c_broadcast_for_jni_network_data_incoming_message_notify", content + " => userid=" + userid);
						// Boolean.valueOf(String) is true only for "true", ignoring case, so empty
						// or any other content sends no broadcast.
						Boolean res = Boolean.valueOf(content);
						if (res) {// 标识服务器有更新
							context.sendBroadcast(new Intent("com.oblalio.groupdefine_app_broadcast_jni_network_data_incoming_for_notify_message"));
						}
					}
					break;
				case 1:
					Log.d("c_broadcast_for_jni_network_data_incoming_heart", "jni network data heartbeat package");
					break;
				default:
					break;
				}
			} catch (NumberFormatException e) {
			} catch (JSONException e) {
			}

			LogUtil.logInfo(realdata);
			Log.d("c_broadcast_for_jni_network_data_incoming", realdata);
		}
	}
}
