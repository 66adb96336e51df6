/*
 * On SMS_RECEIVED, builds SmsMessage objects from the intent's pdus extra and compares each body
 * with the content_sms preference. When a body matches and sms_statue_type is "1", it sends a
 * message with what = 1 to the static handler of c_user_info_setting_bang_phone_check, if that
 * handler is set.
 */
package com.oblalio.group.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.telephony.SmsMessage;

import com.oblalio.group.activity.c_user_info_setting_bang_phone_check;
import com.oblalio.library.util.PreferenceUtils;

public class c_broadcast_smsreceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
			Object messages[] = (Object[]) intent.getSerializableExtra("pdus");
			byte[][] pduObjs = new byte[messages.length][];
			for (int i = 0; i < messages.length; i++) {
				pduObjs[i] = (byte[]) messages[i];
			}
			byte[][] pdus = new byte[pduObjs.length][];
			int pduCount = pdus.length;
			SmsMessage[] msgs = new SmsMessage[pduCount];
			for (int i = 0; i < pduCount; i++) {
				pdus[i] = pduObjs[i];
				msgs[i] = SmsMessage.createFromPdu(pdus[i]);
			}
			for (SmsMessage sms : msgs) {
				String body = sms.getMessageBody();
				// The comparison is exact and case-sensitive, and each PDU is checked on its own,
				// so a text split across several PDUs will not match.
				if (body.equals(PreferenceUtils.getString2(context, "content_sms"))) {
					String sms_statue_type = PreferenceUtils.getString2(context, "sms_statue_type");
					if ("1".equals(sms_statue_type)) {
						if (c_user_info_setting_bang_phone_check.sharedHandler != null) {
							Message msg = new Message();
							msg.what = 1;
							c_user_info_setting_bang_phone_check.sharedHandler.sendMessage(msg);
						}
					}
				}
			}
		}
	}
}
